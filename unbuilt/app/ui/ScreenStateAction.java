/*
 * A no-argument callback class in which the index fixed at construction selects the single value
 * invoke writes into screenState. Indexes 0 to 4 and 6 write a Screen, and 5, 7 and 11 write null.
 * The other indexes write or flip a Boolean, so each index must be paired with a state of the
 * matching type.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import app.ui2.ProfileComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenStateAction implements Function0 {
    public final int index;
    public final MutableState screenState;

    public ScreenStateAction(MutableState state, int index) {
        super();
        this.index = index;
        this.screenState = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        return switch (index) {
            case 0 -> {
                screenState.setValue(Screen.Profile);
                yield unit;
            }
            case 1 -> {
                screenState.setValue(Screen.Chat);
                yield unit;
            }
            case 2 -> {
                screenState.setValue(Screen.Diary);
                yield unit;
            }
            case 3 -> {
                screenState.setValue(Screen.Path);
                yield unit;
            }
            case 4 -> {
                screenState.setValue(Screen.Profile);
                yield unit;
            }
            case 5 -> {
                // This writes null, so whatever reads this state must allow for a missing screen.
                screenState.setValue(null);
                yield unit;
            }
            case 6 -> {
                screenState.setValue(Screen.DataInfo);
                yield unit;
            }
            case 7 -> {
                screenState.setValue(null);
                yield unit;
            }
            case 8 -> {
                screenState.setValue(java.lang.Boolean.valueOf(false));
                yield unit;
            }
            case 9 -> {
                screenState.setValue(java.lang.Boolean.valueOf(true));
                yield unit;
            }
            case 10 -> {
                screenState.setValue(java.lang.Boolean.valueOf(false));
                yield unit;
            }
            case 11 -> {
                screenState.setValue(null);
                yield unit;
            }
            case 12 -> {
                // This toggles the value, so true becomes false and false becomes true. A null
                // value throws NullPointerException on unboxing, so this index needs a state that
                // already holds a Boolean.
                Boolean current = (Boolean) screenState.getValue();
                screenState.setValue(java.lang.Boolean.valueOf(!(current.booleanValue())));
                yield unit;
            }
            case 13 -> {
                screenState.setValue(java.lang.Boolean.valueOf(false));
                yield unit;
            }
            case 14 -> {
                screenState.setValue(java.lang.Boolean.valueOf(false));
                yield unit;
            }
            case 15 -> {
                List zones = ProfileComposables.timeZones;
                // Indexes 15, 16 and 17 each write true, just as index 9 does.
                screenState.setValue(java.lang.Boolean.valueOf(true));
                yield unit;
            }
            case 16 -> {
                List zones = ProfileComposables.timeZones;
                screenState.setValue(java.lang.Boolean.valueOf(true));
                yield unit;
            }
            case 17 -> {
                List zones = ProfileComposables.timeZones;
                screenState.setValue(java.lang.Boolean.valueOf(true));
                yield unit;
            }
            default -> {
                // Any index not listed above, including negative ones, lands here. It toggles like
                // index 12 and has the same need for a non-null Boolean.
                Boolean current = (Boolean) screenState.getValue();
                screenState.setValue(java.lang.Boolean.valueOf(!(current.booleanValue())));
                yield unit;
            }
        };
    }
}

/*
 * A callback that moves values between two states, with the index fixed at construction choosing
 * the move. Index 0 copies the Screen in primary into secondary. Indexes 1 and 2 set primary to
 * Chat or Profile and secondary to Settings. Index 3 writes false to primary and true to
 * secondary. Any other index clears secondary only when primary is false.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScreenSwitchAction implements Function0 {
    public final int index;
    public final MutableState primary;
    public final MutableState secondary;

    public ScreenSwitchAction(MutableState primary, MutableState secondary, int index) {
        super();
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        return switch (index) {
            case 0 -> {
                // The cast requires primary to hold a Screen or null, and a null is copied across
                // unchanged.
                Screen screen = (Screen) primary.getValue();
                secondary.setValue(screen);
                yield Unit.INSTANCE;
            }
            case 1 -> {
                primary.setValue(Screen.Chat);
                secondary.setValue(Screen.Settings);
                yield Unit.INSTANCE;
            }
            case 2 -> {
                primary.setValue(Screen.Profile);
                secondary.setValue(Screen.Settings);
                yield Unit.INSTANCE;
            }
            case 3 -> {
                primary.setValue(java.lang.Boolean.valueOf(false));
                secondary.setValue(java.lang.Boolean.valueOf(true));
                yield Unit.INSTANCE;
            }
            default -> {
                // When primary is true nothing changes, and a null primary throws
                // NullPointerException on unboxing.
                Boolean current = (Boolean) primary.getValue();
                if (!(current.booleanValue())) {
                    secondary.setValue(java.lang.Boolean.valueOf(false));
                }
                yield Unit.INSTANCE;
            }
        };
    }
}

/*
 * Takes a String, stores it in textState and then switches screenState to Diary; both kind
 * branches do the same.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhaseHandler implements Function1 {
    public final int kind;
    public final MutableState<String> textState;
    public final MutableState<Screen> screenState;

    public PhaseHandler(MutableState<String> textState, MutableState<Screen> screenState, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.screenState = screenState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a String or null; any other type throws ClassCastException here.
        String phase = (String) obj;
        switch (this.kind) {
            case 0:
                // The text is stored first, so it is already in place when the screen changes.
                this.textState.setValue(phase);
                this.screenState.setValue(Screen.Diary);
                return Unit.INSTANCE;
            default:
                this.textState.setValue(phase);
                this.screenState.setValue(Screen.Diary);
                return Unit.INSTANCE;
        }
    }
}

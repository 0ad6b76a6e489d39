package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stores the received string in textState, then moves to the Diary screen; both kinds do the same.
 * The argument must be a String or null.
 */
public final class PhaseHandler implements Function1 {
    public final int kind;
    public final MutableState<String> textState;
    public final MutableState<Screen> patient;

    public PhaseHandler(MutableState<String> textState, MutableState<Screen> patient, int kind) {
        this.kind = kind;
        this.textState = textState;
        this.patient = patient;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String phase = (String) obj;
        switch (kind) {
            case 0:
                this.textState.setValue(phase);
                this.patient.setValue(Screen.Diary);
                return Unit.INSTANCE;
            default:
                this.textState.setValue(phase);
                this.patient.setValue(Screen.Diary);
                return Unit.INSTANCE;
        }
    }
}

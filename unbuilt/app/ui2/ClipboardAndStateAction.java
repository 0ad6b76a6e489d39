/*
 * Runs one of four UI actions over three loosely typed captured objects, chosen by kind. The
 * actions are: copy a chat message's text to the clipboard; launch an ItemsScrollCoroutine through
 * K1.A_2.q; reset a state and stop an audio recorder, then notify a callback; or start recording
 * while tracking call phase and error state. Each branch casts first, second and third to the
 * types it needs. A constructor must therefore store objects that match the casts of the kind it
 * sets.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import audio.AudioRecorder;
import screens.ScreenComposables;

public final class ClipboardAndStateAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind to 3, which is the default branch. The error state goes into second and the phase
     * state into third, the reverse of the parameter order, because that is where the branch reads
     * them.
     */
    public ClipboardAndStateAction(AudioRecorder audioRecorder, MutableState phaseState, MutableState errorState) {
        this.kind = 3;
        this.first = audioRecorder;
        this.second = errorState;
        this.third = phaseState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ClipboardManager clipboard = ((Context) this.first).getSystemService(ClipboardManager.class);
                // When the clipboard service is unavailable the copy is skipped. The third state
                // is still set to null.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("doctor", ((ChatMessage) this.second).text));
                }
                ((MutableState) this.third).setValue(null);
                return Unit.INSTANCE;
            case 1:
                K1.A_2.q((K1.x_2) this.first, null, null, new ItemsScrollCoroutine((t.A_2) this.second, (List) this.third, null), 3);
                return Unit.INSTANCE;
            case 2:
                // The state is reset before the recorder is stopped, and the callback in second
                // runs only after both steps.
                ScreenComposables.resetState((MutableState) this.third);
                AudioRecorder audioRecorder = (AudioRecorder) this.first;
                audioRecorder.stop();
                ((Function0) this.second).invoke();
                return Unit.INSTANCE;
            default:
                AudioRecorder recorder = (AudioRecorder) this.first;
                MutableState callState = (MutableState) this.third;
                // Recording can only start from Idle or Error. A press in any other phase, such as
                // Recording, does nothing.
                if (callState.getValue() == CallPhase.Idle || callState.getValue() == CallPhase.Error) {
                    MutableState error = (MutableState) this.second;
                    // The old error is cleared before the attempt, so a successful start leaves no
                    // stale message behind.
                    error.setValue(null);
                    try {
                        recorder.start();
                        callState.setValue(CallPhase.Recording);
                    } catch (Exception e) {
                        // The exception message, which may be null, is stored, and the phase moves
                        // to Error. That phase lets this same branch be retried on the next press.
                        error.setValue(e.getMessage());
                        callState.setValue(CallPhase.Error);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * General constructor. The caller picks the kind and must supply objects that fit that kind's
     * casts, otherwise invoke throws ClassCastException.
     */
    public ClipboardAndStateAction(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}

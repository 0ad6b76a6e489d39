/*
 * Cleans up audio when a Compose disposable effect ends. dispose() releases the audio handle,
 * resets the file state through CoroutineUtils, then cancels the job held in the job state.
 */
package app.ui2;

import androidx.compose.runtime.MutableState;

import audio.AudioHandle;
import components.CoroutineUtils;
import tasks.CancellableTask;

public final class AudioDisposable implements androidx.compose.runtime.DisposableEffectResult {
    public final AudioHandle handle;
    public final MutableState fileState;
    public final MutableState jobState;

    public AudioDisposable(AudioHandle handle, MutableState fileState, MutableState jobState) {
        this.handle = handle;
        this.fileState = fileState;
        this.jobState = jobState;
    }
    @Override
    public final void dispose() {
        this.handle.release();
        CoroutineUtils.resetState(this.fileState);
        // The job state may hold null, and then there is nothing to cancel. A non-null value must
        // be a CancellableTask, or the cast throws ClassCastException.
        CancellableTask job = (CancellableTask) this.jobState.getValue();
        if (job != null) {
            job.cancel(null);
        }
    }
}

/*
 * Click handler that ends a voice recording and starts its transcription. It acts only while
 * recordingState is Recording. The recorded file is read into memory and deleted, the phase moves
 * to Transcribing, and SpeakReplyJob is launched in scope with the audio and the shared UI states.
 * The launched Job is kept in jobState.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.belromex.app.data.ApiClient
import org.belromex.app.voice.VoiceRecorder

class StopRecordingAction(
    private val recorder: VoiceRecorder,
    private val scope: CoroutineScope,
    private val recordingState: MutableState<CallPhase>,
    private val apiClient: ApiClient,
    private val token: String,
    private val context: Context,
    private val textState: MutableState<String>,
    private val responseState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val jobState: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        // Any other phase makes the call a no-op, so a second tap after Transcribing is set does
        // nothing.
        if (recordingState.value == CallPhase.Recording) {
            val recordedFile: File? = recorder.stop()
            // A null file from stop() returns the phase to Idle without launching anything.
            if (recordedFile == null) {
                recordingState.value = CallPhase.Idle
            } else {
                // The bytes are read before delete() so the audio is kept after the file is
                // removed.
                val audioBytes = recordedFile.readBytes()
                recordedFile.delete()
                recordingState.value = CallPhase.Transcribing
                val job =
                    scope.launch {
                        SpeakReplyJob(
                            apiClient = apiClient,
                            audio = audioBytes,
                            token = token,
                            context = context,
                            textState = textState,
                            recordingState = recordingState,
                            responseState = responseState,
                            busyState = busyState,
                            statusState = statusState,
                        )
                    }
                jobState.value = job
            }
        }
    }
}

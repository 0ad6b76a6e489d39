/*
 * Stops a voice recording and hands its file on when the record-audio permission is already
 * granted. It queues the file through viewModel.config and then starts a sync. Without the
 * permission, it only asks for RECORD_AUDIO through the launcher.
 */
package app.ui;

import android.util.Log;

import java.io.File;

import app.ui2.ChatViewModel;

import c.ActionHandler;

import n1.ResultExtractor;

import n2.AudioRecorder;

import T1.CoroutineUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VoiceRecordAction implements Function0 {
    public final boolean granted;
    public final AudioRecorder recorder;
    public final ChatViewModel viewModel;
    public final ActionHandler permissionLauncher;

    public VoiceRecordAction(boolean granted, AudioRecorder recorder, ChatViewModel viewModel, ActionHandler permissionLauncher) {
        super();
        this.granted = granted;
        this.recorder = recorder;
        this.viewModel = viewModel;
        this.permissionLauncher = permissionLauncher;
    }

    @Override
    public final Object invoke() {
        if (granted) {
            // stopRecording returns null when there is no file to send, and then the recording is
            // only marked as cancelled.
            File file = recorder.stopRecording();
            if (file != null) {
                // Wrap the outcome as a Kotlin Result
                Object result;
                try {
                    result = viewModel.config.enqueue(file);
                } catch (Throwable t) {
                    // Any Throwable from enqueue, Errors included, becomes a failed result value
                    // instead of escaping this callback.
                    result = CoroutineUtils.createFailure(t);
                }
                Throwable error = ResultExtractor.exceptionOrNull(result);
                if (error != null) {
                    Log.w("Doctor", "voice enqueue failed: " + error.getMessage());
                }
                // startSync runs after both success and failure of enqueue. A failure is only
                // logged as a warning with its message.
                viewModel.startSync();
            } else {
                viewModel.markRecordingCancelled();
            }
        } else {
            // Nothing is stopped or sent in this branch; only the permission request is launched.
            permissionLauncher.launch("android.permission.RECORD_AUDIO");
        }
        return Unit.INSTANCE;
    }
}

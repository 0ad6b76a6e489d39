package org.belromex.app.ui

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import org.belromex.app.data.ApiClient
import org.belromex.app.voice.VoiceRecorder

/**
 * Returns a `() -> Unit` that, when invoked (e.g. on a mic-button release), runs the
 * stop-and-process flow in [stopAndProcess].
 */
internal fun stopAndProcessAction(
    recorder: VoiceRecorder,
    scope: CoroutineScope,
    phase: MutableState<Phase>,
    api: ApiClient,
    ttsVoice: String,
    context: Context,
    transcript: MutableState<String>,
    lastReply: MutableState<String>,
    player: MutableState<MediaPlayer?>,
    errorMsg: MutableState<String?>,
    job: MutableState<Job?>,
): () -> Unit = {
    stopAndProcess(recorder, scope, phase, api, ttsVoice, context, transcript, lastReply, player, errorMsg, job)
}

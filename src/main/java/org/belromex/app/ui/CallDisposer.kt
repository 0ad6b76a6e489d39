package org.belromex.app.ui

import android.media.MediaPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Job

import org.belromex.app.voice.VoiceRecorder

/**
 * Disposer returned by the call screen's DisposableEffect — cancels recording,
 * tears down the player, and cancels any in-flight job when the call screen leaves
 * composition.
 */
internal class CallDisposer(
    private val recorder: VoiceRecorder,
    private val playerState: MutableState<MediaPlayer?>,
    private val jobState: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        // Recording is cancelled before the player and job are torn down, so a leaving screen
        // keeps no open microphone.
        recorder.cancel()
        teardownPlayer(playerState)
        currentJob(jobState)?.cancel()
    }
}

/** Stops and releases the call's player, if any, and clears [playerState]. */
internal fun teardownPlayer(playerState: MutableState<MediaPlayer?>) {
    runCatching { playerState.value?.stop() }
    runCatching { playerState.value?.release() }
    playerState.value = null
}

/** The call round still pending, if any. */
internal fun currentJob(jobState: MutableState<Job?>): Job? = jobState.value

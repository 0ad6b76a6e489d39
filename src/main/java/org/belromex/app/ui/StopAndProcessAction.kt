/*
 * Handles one round of a voice call after the mic is released: stop recording, transcribe, stream
 * a chat reply, synthesize speech and play it. Progress and failures go to the caller's
 * MutableState values, with phase moving through Transcribing, Thinking and Speaking, then to Idle
 * or Error. The round's coroutine is kept in pendingJob so CallDisposer can cancel it.
 */
package org.belromex.app.ui

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

import org.belromex.app.data.ApiClient
import org.belromex.app.data.SseEvent
import org.belromex.app.data.sendMessage
import org.belromex.app.data.transcribe
import org.belromex.app.data.tts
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
    transcript: MutableState<String?>,
    lastReply: MutableState<String?>,
    player: MutableState<MediaPlayer?>,
    errorMsg: MutableState<String?>,
    job: MutableState<Job?>,
): () -> Unit = {
    stopAndProcess(recorder, scope, phase, api, ttsVoice, context, transcript, lastReply, player, errorMsg, job)
}

/**
 * One round of the call after the mic is released: transcribe, send, collect the reply, speak it.
 */
internal fun stopAndProcess(
    recorder: VoiceRecorder,
    scope: CoroutineScope,
    phase: MutableState<Phase>,
    api: ApiClient,
    ttsVoice: String,
    ctx: Context,
    transcript: MutableState<String?>,
    lastReply: MutableState<String?>,
    mediaPlayer: MutableState<MediaPlayer?>,
    errorMsg: MutableState<String?>,
    pendingJob: MutableState<Job?>,
) {
    // Only a round that is still recording is processed, so a repeated release does nothing.
    if (phase.value != Phase.Recording) return
    val audioBytes = recorder.stop()
    // With no audio the round ends at Idle without calling the server.
    if (audioBytes == null) {
        phase.value = Phase.Idle
        return
    }
    phase.value = Phase.Transcribing
    pendingJob.value = scope.launch {
        try {
            val text = api.transcribe(audioBytes)
            transcript.value = text
            phase.value = Phase.Thinking
            val chunks = mutableListOf<String>()
            api.sendMessage(text).collect(ChunkCollector(chunks))
            // An empty or whitespace-only reply skips speech and returns to Idle.
            val reply = chunks.joinToString("\n\n").trim()
            if (reply.isEmpty()) {
                phase.value = Phase.Idle
                return@launch
            }
            lastReply.value = reply
            phase.value = Phase.Speaking
            // A 2500-character reply is spoken only up to character 2000, while lastReply keeps
            // the full text.
            val ttsText = if (reply.length > 2000) reply.take(2000) else reply
            val wav = api.tts(ttsText, ttsVoice)
            // Сохраняем во временный файл и играем
            val f = File(ctx.cacheDir, "tts_${System.currentTimeMillis()}.wav")
            f.writeBytes(wav)
            val player = MediaPlayer().apply {
                setDataSource(f.absolutePath)
                setOnCompletionListener {
                    runCatching { release() }
                    // Clears the shared state only if it still holds this player, leaving any
                    // newer one in place.
                    if (mediaPlayer.value == this@apply) mediaPlayer.value = null
                    f.delete()
                    phase.value = Phase.Idle
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                setOnErrorListener { _, _, _ ->
                    runCatching { release() }
                    if (mediaPlayer.value == this@apply) mediaPlayer.value = null
                    f.delete()
                    phase.value = Phase.Idle
                    true
                }
                // prepare runs synchronously inside the coroutine; if it or start throws, the
                // player and its file are freed and the catch below shows the message and the
                // phase becomes Error.
                try {
                    prepare()
                    start()
                } catch (e: Exception) {
                    runCatching { release() }
                    f.delete()
                    throw e
                }
            }
            // Stored only after start succeeds, so teardownPlayer can stop and release it.
            mediaPlayer.value = player
        } catch (e: Exception) {
            // Any exception from transcription, sending, speech or player setup ends the round in
            // Error with its message.
            errorMsg.value = e.message
            phase.value = Phase.Error
        }
    }
}

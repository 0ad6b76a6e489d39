/*
 * Runs one voice turn: it transcribes recorded WAV audio, sends the transcript as a message,
 * collects the reply, then synthesizes the reply and plays it. Progress goes into the caller's
 * Compose states, with status moving from Thinking to Speaking to Idle, or to Error. The
 * MediaPlayer is published through the player state, and its listeners later free it, delete the
 * cache file and return status to Idle. Any exception along the way sets error to the exception's
 * message and status to Error.
 */
package app.ui2

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import org.belromex.app.data.ApiClient
import org.belromex.app.data.SendMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

internal suspend fun speakReplyJob(
    repository: ApiClient,
    wav: ByteArray,
    voiceTone: String,
    context: Context,
    replyText: MutableState<String>,
    status: MutableState<CallPhase>,
    spokenText: MutableState<String>,
    player: MutableState<MediaPlayer?>,
    error: MutableState<String?>,
) {
    try {
        // Network and decoding work runs on the IO dispatcher, and execution then resumes on the
        // caller's context to update the states.
        val transcript = withContext(Dispatchers.IO) { repository.transcribe(wav) }
        replyText.value = transcript
        status.value = CallPhase.Thinking

        val payload = SendMessage(
            repository = repository,
            message = transcript,
            photo = null,
            android_id = null,
            keychain_id = "voice",
            preprocessedMemoryFact = null,
            preprocessedMemoryRecent = null,
        )
        val replyChunks = mutableListOf<String>()
        // The reply arrives as a stream of chunks; they are joined with blank lines, so chunks
        // "Hi" and "Sure" become "Hi\n\nSure".
        payload.collect { replyChunks.add(it) }
        val text = replyChunks.joinToString("\n\n").trim()
        // An empty or whitespace-only reply skips speech and goes straight back to Idle without
        // touching spokenText.
        if (text.isEmpty()) {
            status.value = CallPhase.Idle
            return
        }
        spokenText.value = text
        status.value = CallPhase.Speaking

        val wavBytes = withContext(Dispatchers.IO) {
            // Only the first 2000 characters are sent for synthesis; the full text still stays in
            // spokenText.
            repository.synthesize(text.take(2000), voiceTone)
        }
        // A millisecond timestamp in the name keeps successive replies from writing to the same
        // cache file.
        val out = File(context.cacheDir, "tts_${System.currentTimeMillis()}.wav")
        FileOutputStream(out).use { it.write(wavBytes) }

        val mediaPlayer = MediaPlayer().apply {
            setDataSource(out.absolutePath)
            // When playback ends or fails, free the player and delete the temp file.
            setOnCompletionListener {
                release()
                out.delete()
                player.value = null
                status.value = CallPhase.Idle
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and repeat the cleanup.
            setOnErrorListener { _, _, _ ->
                release()
                out.delete()
                player.value = null
                status.value = CallPhase.Idle
                true
            }
            // prepare() is synchronous and may throw; the player and its cache file are then
            // freed and the catch below sets Error.
            try {
                prepare()
                start()
            } catch (e: Exception) {
                release()
                out.delete()
                throw e
            }
        }
        // The player is published only after start succeeds; on failure the inner catch has
        // already released it.
        player.value = mediaPlayer
    } catch (e: Exception) {
        // The message can be null when the exception carries none.
        error.value = e.message
        status.value = CallPhase.Error
    }
}

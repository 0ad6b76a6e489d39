package org.belromex.app.voice

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

/**
 * Records the microphone as MPEG-4/AAC into the cache dir — the upload is labelled audio/mp4.
 * One recording at a time; [stop] hands its bytes back and deletes the file.
 */
class VoiceRecorder(private val context: Context) {
    private var recorder: MediaRecorder? = null
    private var file: File? = null

    /** Starts a new recording, dropping any running one. Throws when the recorder fails. */
    fun start() {
        // Releases any running recorder and deletes its file before a new one starts.
        cancel()
        val out = File(context.cacheDir, "voice_${System.currentTimeMillis()}.m4a")
        // The Context constructor exists only from API 31 (S); older devices use the deprecated
        // no-arg one.
        val rec = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else @Suppress("DEPRECATION") MediaRecorder()
        // MediaRecorder requires this order: source, then format, then encoder and output, then
        // prepare, then start.
        try {
            rec.setAudioSource(MediaRecorder.AudioSource.MIC)
            rec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            rec.setAudioSamplingRate(44_100)
            rec.setAudioEncodingBitRate(96_000)
            rec.setOutputFile(out.absolutePath)
            rec.prepare()
            rec.start()
        } catch (e: Exception) {
            // On failure the fields are left as cancel() set them, so the recorder stays idle.
            rec.release()
            out.delete()
            throw e
        }
        recorder = rec
        file = out
    }

    /** Ends the recording; null when none runs or nothing was captured. */
    fun stop(): ByteArray? {
        // The fields are cleared before stopping, so a second stop() returns null.
        val rec = recorder ?: return null
        val out = file
        recorder = null
        file = null
        // stop() throws when no audio was captured yet (a tap released at once).
        val stopped = runCatching { rec.stop() }.isSuccess
        rec.release()
        // Bytes are returned only if stop succeeded, the file exists and it isn't empty.
        val bytes = out?.takeIf { stopped && it.exists() }?.readBytes()?.takeIf { it.isNotEmpty() }
        out?.delete()
        return bytes
    }

    /** Drops the running recording, if any, and its file. */
    fun cancel() {
        recorder?.let { rec ->
            runCatching { rec.stop() }
            rec.release()
        }
        recorder = null
        file?.delete()
        file = null
    }
}

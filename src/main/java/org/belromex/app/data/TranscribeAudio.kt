/*
 * Uploads a recording for transcription on the IO dispatcher and needs a stored session. Every
 * failure leaves as an exception: non-200 codes throw UnauthorizedException or HttpException, the
 * catch rethrows any ApiException unchanged, and anything else, such as a socket error or an
 * undecodable reply, becomes NetworkException.
 */
package org.belromex.app.data

import app.chat.ApiException
import app.chat.HttpException
import app.chat.MissingSessionException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.belromex.app.MainActivity

/**
 * POST /transcribe — audioBytes → String.
 * Sends the bytes with Authorization: Bearer <token> and Content-Type: audio/mp4.
 * Returns the transcribed text.
 */
suspend fun ApiClient.transcribe(audioBytes: ByteArray): String = withContext(Dispatchers.IO) {
    val (baseUrl, token) = MainActivity.readBaseUrlAndToken(config.holder) ?: throw MissingSessionException()
    val body: RequestBody = audioBytes.toRequestBody("audio/mp4".toMediaType())
    val request = Request.Builder()
        .url("$baseUrl/transcribe")
        .addHeader("Authorization", "Bearer $token")
        .method("POST", body)
        .build()
    val result = runCatching {
        httpClient.newCall(request).execute().use { resp ->
            val text = resp.body?.string().orEmpty()
            when (resp.code) {
                200 -> {
                    // A 200 body must decode as TranscribePayload; a missing text field throws
                    // here and is then wrapped as a network error.
                    val payload = json.decodeFromString(TranscribePayload.serializer(), text)
                    payload.text
                }
                401 -> throw UnauthorizedException()
                // 413 and 415 get fixed messages instead of the first 200 characters of the body
                // that other codes carry.
                413 -> throw HttpException(413, "recording too large")
                415 -> throw HttpException(415, "unsupported audio format")
                else -> throw HttpException(resp.code, text.take(200))
            }
        }
    }
    // API errors pass through; anything else becomes a network error.
    result.getOrElse { e ->
        if (e !is ApiException) throw NetworkException(e.message ?: "network error")
        throw e
    }
}

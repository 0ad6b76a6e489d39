package org.belromex.app.data

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * POST /tts — the server's speech for [text] as audio bytes (WAV). A blank [voice] is left out of
 * the JSON, so the server picks its own.
 */
suspend fun ApiClient.tts(text: String, voice: String): ByteArray {
    val payload = buildJsonObject {
        put("text", JsonPrimitive(text))
        if (voice.isNotBlank()) put("voice", JsonPrimitive(voice))
    }
    val body = payload.toString().toRequestBody("application/json".toMediaType())
    return authorizedCall("/tts", { post(body) }) { resp -> resp.body?.bytes() ?: ByteArray(0) }
}

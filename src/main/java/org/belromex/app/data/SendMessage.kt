/*
 * Streams a chat reply as a cold flow: each collection reads the session, builds a JSON POST to
 * /message with an optional Base64 image, and opens an event source whose listener feeds this
 * flow's channel. When the collector stops, awaitClose cancels the event source, ending the HTTP
 * stream.
 */
package org.belromex.app.data

import app.chat.MissingSessionException
import android.util.Base64
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.belromex.app.MainActivity

/**
 * Emits the server-sent events of the reply, in arrival order, as [ApiClient.parseEvent] reads them;
 * a failed stream closes the flow with the error of [ApiClientSendMessageListener].
 */
fun ApiClient.sendMessage(
    message: String,
    imageBytes: ByteArray? = null,
    imageMime: String? = null,
): Flow<SseEvent> = callbackFlow {
    val session = MainActivity.readBaseUrlAndToken(config.holder)
    if (session == null) {
        // Without a session the flow fails with MissingSessionException before any request is
        // built; because the channel is already closed, the block may return without reaching
        // awaitClose.
        close(MissingSessionException())
        return@callbackFlow
    }
    val (baseUrl, token) = session
    // The image is attached only when both bytes and MIME type are given; NO_WRAP keeps the Base64
    // text on a single line.
    val image = if (imageBytes != null && imageMime != null) {
        ImagePayload(Base64.encodeToString(imageBytes, Base64.NO_WRAP), imageMime)
    } else null
    val payload = MessageRequest(message, image)
    val json = this@sendMessage.json.encodeToString(MessageRequest.serializer(), payload)
    val body = json.toRequestBody("application/json".toMediaType())
    val request = Request.Builder()
        .url("$baseUrl/message")
        .addHeader("Authorization", "Bearer $token")
        .addHeader("Accept", "text/event-stream")
        .method("POST", body)
        .build()
    val eventSource = eventSourceFactory.newEventSource(request, ApiClientSendMessageListener(this@sendMessage, this))
    awaitClose { eventSource.cancel() }
}

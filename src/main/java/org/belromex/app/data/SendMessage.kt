package org.belromex.app.data

import app.chat.MissingSessionException
import app.chat.NetworkException
import android.util.Base64
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.belromex.app.MainActivity

/**
 * Each emitted string is the data field of one server-sent event, in arrival order.
 */
fun ApiClient.sendMessage(
    text: String,
    imageBytes: ByteArray?,
    imageMimeType: String?,
    conversationId: String,
    userId: String,
): Flow<String> = callbackFlow {
    val session = MainActivity.readBaseUrlAndToken(config.holder)
    // Closing with the exception makes collectors see the failure instead of an empty flow.
    if (session == null) {
        close(MissingSessionException())
        return@callbackFlow
    }
    val (baseUrl, token) = session
    // An image is sent only when both bytes and MIME type are present; either alone drops it.
    val image = if (imageBytes != null && imageMimeType != null) {
        // NO_WRAP keeps the Base64 free of line breaks, which would otherwise appear inside the
        // JSON string.
        ImagePayload(Base64.encodeToString(imageBytes, Base64.NO_WRAP), imageMimeType)
    } else null
    val payload = MessageRequest(text, image, conversationId, userId)
    val json = this@sendMessage.json.encodeToString(MessageRequest.serializer(), payload)
    val body = json.toRequestBody("application/json".toMediaType())
    val request = Request.Builder()
        .url("$baseUrl/message")
        .addHeader("Authorization", "Bearer $token")
        .addHeader("Accept", "text/event-stream")
        .method("POST", body)
        .build()
    val listener = object : EventSourceListener() {
        override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
            // trySend does not suspend inside the callback; if the buffer is full the event is not
            // delivered.
            trySend(data)
        }

        override fun onClosed(eventSource: EventSource) {
            close()
        }

        override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
            // Any stream failure, including a non-2xx response, surfaces as a network error to the
            // collector.
            close(NetworkException(t?.message ?: "network error"))
        }
    }
    val eventSource = serviceFactory.newEventSource(request, listener)
    // Cancelling the collector cancels the HTTP stream, and awaitClose keeps the producer alive
    // until then.
    awaitClose { eventSource.cancel() }
}

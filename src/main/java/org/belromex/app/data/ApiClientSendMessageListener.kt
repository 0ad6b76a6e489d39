/*
 * Bridges OkHttp server-sent event callbacks into a coroutine channel. Each parsed event is sent
 * to the producer. A Done or Error event cancels the stream and closes the channel normally, and
 * so does a normal close. A failure closes the channel with an exception chosen from the HTTP
 * status or the transport error.
 */
package org.belromex.app.data

import app.chat.AgentBusyException
import app.chat.HttpException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import kotlinx.coroutines.channels.ProducerScope
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener

internal class ApiClientSendMessageListener(
    private val client: ApiClient,
    private val producer: ProducerScope<SseEvent>,
) : EventSourceListener() {
    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        val ev = client.parseEvent(type, data) ?: return
        // trySend does not suspend inside the callback, and its result is ignored, so an event the
        // channel cannot take is lost.
        producer.trySend(ev)
        if (ev is SseEvent.Done || ev is SseEvent.Error) {
            eventSource.cancel()
            producer.close()
        }
    }
    override fun onClosed(eventSource: EventSource) {
        producer.close()
    }
    override fun onFailure(
        eventSource: EventSource,
        t: Throwable?,
        response: Response?,
    ) {
        // A status wins over the throwable, so a 401 gives UnauthorizedException even when t is
        // also set.
        val err = when {
            response?.code == 401 -> UnauthorizedException()
            response?.code == 409 -> AgentBusyException()
            response != null -> HttpException(response.code, "HTTP ${response.code}")
            t != null -> NetworkException(t.message ?: "network error")
            else -> NetworkException("connection closed")
        }
        producer.close(err)
    }
}

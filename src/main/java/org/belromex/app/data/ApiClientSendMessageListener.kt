package org.belromex.app.data

import app.chat.HttpException
import app.chat.NetworkException
import app.chat.NetworkException2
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
        val err = when {
            response?.code == 401 -> UnauthorizedException()
            response?.code == 409 -> NetworkException()
            response != null -> HttpException(response.code, "HTTP ${response.code}")
            t != null -> NetworkException2(t.message ?: "network error")
            else -> NetworkException2("connection closed")
        }
        producer.close(err)
    }
}

package org.belromex.app.data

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
            response?.code == 401 -> ApiClient.ApiException.Unauthorized()
            response?.code == 409 -> ApiClient.ApiException.Busy()
            response != null -> ApiClient.ApiException.Server(response.code, "HTTP ${response.code}")
            t != null -> ApiClient.ApiException.Network(t.message ?: "network error")
            else -> ApiClient.ApiException.Network("connection closed")
        }
        producer.close(err)
    }
}

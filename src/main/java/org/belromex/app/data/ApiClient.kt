package org.belromex.app.data

import app.chat.MissingSessionException
import app.ui.StartupSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources
import org.belromex.app.MainActivity
import java.util.concurrent.TimeUnit

/**
 * Owns one OkHttpClient and one Json shared by every request.
 */
class ApiClient(val config: StartupSupplier) {
    /**
     * Unknown response fields are ignored so added server fields do not break decoding.
     */
    val json: Json = Json { ignoreUnknownKeys = true }
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        // callTimeout caps the whole call.
        .callTimeout(360, TimeUnit.SECONDS)
        // Ping frame every 30 s.
        .pingInterval(30, TimeUnit.SECONDS)
        .build()
    /**
     * Event sources share the same client, so they inherit its timeouts and pings.
     */
    val eventSourceFactory: EventSource.Factory = EventSources.createFactory(httpClient)

    // Runs on the IO dispatcher; both arguments default to null.
    suspend fun load(first: String? = null, second: String? = null): Any? = withContext(Dispatchers.IO) {
        // Only checks that a session exists, throwing if not; the result is discarded.
        MainActivity.readBaseUrlAndToken(config.holder) ?: throw MissingSessionException()
        Unit
    }

    /** Maps one server-sent event to its [SseEvent]; null for an event type the app does not know. */
    fun parseEvent(type: String?, data: String): SseEvent? = when (type) {
        "status" -> json.decodeFromString(StatusPayload.serializer(), data)
            .let { SseEvent.Status(it.label, it.text, it.elapsedMs) }
        "chunk" -> SseEvent.Chunk(json.decodeFromString(ChunkPayload.serializer(), data).text)
        "done" -> json.decodeFromString(DonePayload.serializer(), data)
            .let { SseEvent.Done(it.costUsd, it.durationMs, it.sessionId, it.seed?.line, it.events) }
        "error" -> json.decodeFromString(ErrorPayload.serializer(), data)
            .let { SseEvent.Error(it.error, it.durationMs) }
        else -> null
    }

    companion object
}

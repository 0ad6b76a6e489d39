package org.belromex.app.data

// =============================================================================
// Stream models
// =============================================================================

/** One event of the POST /message stream, as [ApiClient.parseEvent] reads it. */
sealed class SseEvent {
    data class Status(val label: String, val text: String?, val elapsedMs: Long) : SseEvent()
    data class Chunk(val text: String) : SseEvent()
    data class Done(
        val costUsd: Double?,
        val durationMs: Long,
        val sessionId: String?,
        val seedLine: String?,
        val events: List<DiaryEvent>,
    ) : SseEvent()
    data class Error(val error: String, val durationMs: Long?) : SseEvent()
}

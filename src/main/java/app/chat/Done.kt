package app.chat

// =============================================================================
// Stream models
// =============================================================================

internal data class Done(
    val costUsd: Double?,
    val durationMs: Long,
    val sessionId: String?,
    val seedLine: String?,
    val events: List<StreamEvent>,
) : StreamEvent()

package app.chat

// =============================================================================
// Stream models
// =============================================================================

internal data class Error(val error: String, val durationMs: Long?) : StreamEvent()

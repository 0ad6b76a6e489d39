package app.chat

// =============================================================================
// Stream models
// =============================================================================

internal data class Status(val label: String, val text: String?, val elapsedMs: Long) : StreamEvent()

package org.belromex.app.data

import kotlinx.serialization.Serializable

// --- History ----------------------------------------------------------------

@Serializable
data class HistoryResponse(
    val messages: List<HistoryMessage>,
    /** Session the history belongs to, if any. */
    val sessionId: String? = null,
    /** True when older turns exist. */
    val hasMore: Boolean = false,
)

/*
 * Groups a required duration with optional cost, session id, seed and diary events for
 * serialization.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

/**
 * If events is absent when decoding, it becomes an empty list.
 */
@Serializable
data class DonePayload(
    val costUsd: Double? = null,
    val durationMs: Long,
    val sessionId: String? = null,
    val seed: SeedPayload? = null,
    val events: List<DiaryEvent> = emptyList(),
)

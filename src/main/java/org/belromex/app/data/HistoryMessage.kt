/*
 * Serializable message with required role and text; the other fields are optional, defaulting to
 * null or an empty event list.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class HistoryMessage(
    val role: String,
    val text: String,
    val ts: String? = null,
    val imageFilename: String? = null,
    val seedLine: String? = null,
    val events: List<DiaryEvent> = emptyList()
)

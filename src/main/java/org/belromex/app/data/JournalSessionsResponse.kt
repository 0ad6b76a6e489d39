/*
 * Serializable wrapper that decodes a JSON object holding its JournalSession entries under the
 * sessions key.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class JournalSessionsResponse(
    val sessions: List<JournalSession>,
)

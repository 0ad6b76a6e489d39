/*
 * Serializable wrapper that decodes a JSON object holding its JournalFile entries under the files
 * key.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class JournalListResponse(
    val files: List<JournalFile>,
)

/*
 * Serializable status record with a label, optional text and elapsed milliseconds.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class StatusPayload(
    val label: String,
    val text: String? = null,
    val elapsedMs: Long,
)

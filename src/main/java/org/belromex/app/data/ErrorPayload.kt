/*
 * Serializable error record: a required message plus an optional duration in milliseconds, null
 * when absent.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ErrorPayload(
    val error: String,
    val durationMs: Long? = null
)

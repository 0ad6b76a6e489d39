/*
 * Serializable seed record; kind and line are required, and strength defaults to null.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class SeedPayload(
    val kind: String,
    val line: String,
    val strength: Double? = null
)

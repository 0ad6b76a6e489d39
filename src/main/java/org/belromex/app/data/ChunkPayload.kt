/*
 * Wraps a single text string so kotlinx.serialization can encode or decode it as one object.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ChunkPayload(
    val text: String,
)

/*
 * Carries an ok flag with size and mtime values, made serializable through kotlinx.serialization.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class BookSynthesizeResponse(
    val ok: Boolean,
    val size: Long,
    val mtime: String,
)

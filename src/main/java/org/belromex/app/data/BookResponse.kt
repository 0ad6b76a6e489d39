/*
 * Holds a book's text with its size and mtime string, made serializable through
 * kotlinx.serialization.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class BookResponse(
    val text: String,
    val size: Long,
    val mtime: String,
)

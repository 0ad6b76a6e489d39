/*
 * Serializable record with JournalFile's path, size and mtime plus the file's text.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class JournalFileResponse(
    val path: String,
    val text: String,
    val size: Long,
    val mtime: String,
)

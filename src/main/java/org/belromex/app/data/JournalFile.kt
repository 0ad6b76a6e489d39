package org.belromex.app.data

import kotlinx.serialization.Serializable

// --- Journal ----------------------------------------------------------------

@Serializable
data class JournalFile(
    val path: String,
    val size: Long,
    val mtime: String,
)

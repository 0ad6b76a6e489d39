package app.chat

/** Result of downloading the diary export in some format. */
data class DiaryExport(
    val bytes: ByteArray,
    val filename: String,
    val mimeType: String,
)

package org.belromex.app.ui

import android.net.Uri

/** A photo the user attached, awaiting send. Equality is by [previewUri] only. */
data class PendingImage(
    val bytes: ByteArray,
    val mime: String,
    val previewUri: Uri,
) {
    /**
     * Two images with the same preview URI are equal even when their bytes differ, so they count
     * as one in sets and lists.
     */
    override fun equals(other: Any?): Boolean =
        other is PendingImage && other.previewUri == previewUri
    override fun hashCode(): Int = previewUri.hashCode()
}

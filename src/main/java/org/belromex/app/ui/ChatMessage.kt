/*
 * One chat entry from the user or assistant, optionally with timestamp and image.
 */
package org.belromex.app.ui

import android.net.Uri

data class ChatMessage(
    val id: Long,
    val role: Role,
    val text: String,
    val ts: String? = null,
    val imageUri: Uri? = null,
    val remoteImage: String? = null,
    val stableKey: String = "",
) {
    enum class Role { USER, ASSISTANT }
}

/*
 * Holds one chat message: its id, role and text, plus an optional timestamp, images and extras,
 * with delivery defaulting to SENT.
 */
package app.ui2

import android.net.Uri

data class ChatMessage(
    val id: Long,
    val role: SourceType,
    val text: String,
    val ts: String? = null,
    val imageUri: Uri? = null,
    val remoteImage: String? = null,
    val stableKey: String,
    val seedLine: String? = null,
    val diaryEvents: List<Any> = emptyList(),
    val delivery: EntryState = EntryState.SENT,
)

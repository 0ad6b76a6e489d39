/*
 * Holds one event record for kotlinx serialization; decoding needs only kind, and a missing line
 * becomes empty.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class DiaryEvent(
    val kind: String,
    val title: String? = null,
    val anchor: String? = null,
    val before: String? = null,
    val after: String? = null,
    val line: String = "",
)

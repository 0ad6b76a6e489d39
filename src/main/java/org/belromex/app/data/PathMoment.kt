/*
 * Serializable moment record; absent keys decode as null, empty text or false.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class PathMoment(
    val ts: String? = null,
    val place: String = "",
    val text: String = "",
    val strength: Double? = null,
    val lived: Boolean = false
)

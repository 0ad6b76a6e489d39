/*
 * Serializable record of one trajectory moment; every field has a default, so decoding tolerates
 * absent keys.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class TrajectoryMoment(
    val date: String? = null,
    val title: String = "",
    val quote: String = "",
    val note: String = "",
    val anchor: String? = null,
    val lived: Boolean = true,
    val source: String? = null,
)

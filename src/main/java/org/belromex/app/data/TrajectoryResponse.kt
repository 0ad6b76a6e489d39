/*
 * Serializable wrapper for trajectory moments; an absent moments key decodes to an empty list.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class TrajectoryResponse(
    val moments: List<TrajectoryMoment> = emptyList(),
)

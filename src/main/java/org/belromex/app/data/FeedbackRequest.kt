/*
 * Serializable pair of an anchor string and an integer vote; both fields are required.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(
    val anchor: String,
    val vote: Int
)

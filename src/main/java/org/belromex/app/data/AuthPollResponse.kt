package org.belromex.app.data

import kotlinx.serialization.Serializable

/**
 * Answer of GET /auth/poll once the sign-in is confirmed.
 */
@Serializable
data class AuthPollResponse(
    val token: String,
    val firstName: String? = null,
    val username: String? = null,
    val displayName: String? = null,
    val tz: String? = null,
)

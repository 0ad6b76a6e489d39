/*
 * Serializable user profile: only userId is required, and the other fields decode as null when
 * absent.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class MeResponse(
    val userId: Long,
    val firstName: String? = null,
    val lastName: String? = null,
    val username: String? = null,
    val displayName: String? = null,
    val tz: String? = null
)

package org.belromex.app.data

import kotlinx.serialization.Serializable

/**
 * Answer of POST /auth/init: the state to poll with and the links that open the sign-in.
 */
@Serializable
data class AuthInitResponse(
    val state: String,
    val pushed: Boolean? = null,
    val tgUri: String? = null,
    val widgetUrl: String? = null,
    val deepLink: String? = null,
)

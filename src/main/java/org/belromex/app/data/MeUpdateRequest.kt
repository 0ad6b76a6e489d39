/*
 * Serializable request with optional displayName and tz, each null when omitted.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class MeUpdateRequest(
    val displayName: String? = null,
    val tz: String? = null
)

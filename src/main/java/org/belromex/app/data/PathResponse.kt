/*
 * Serializable wrapper for a moment list; a missing list decodes as empty.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class PathResponse(val moments: List<PathMoment> = emptyList())

/*
 * Serializable pair of an image's data string and its MIME type.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class ImagePayload(val data: String, val mime: String)

/*
 * Serializable message body: message is required, while image, source and clientMsgId default to
 * null.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class MessageRequest(
    val message: String,
    val image: ImagePayload? = null,
    val source: String? = null,
    val clientMsgId: String? = null
)

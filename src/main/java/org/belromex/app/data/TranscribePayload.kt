/*
 * Holds the text field decoded from a successful transcription reply.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class TranscribePayload(val text: String)

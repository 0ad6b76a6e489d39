/*
 * Serializable record of one journal session, in which only date may be absent from input and then
 * defaults to null.
 */
package org.belromex.app.data

import kotlinx.serialization.Serializable

@Serializable
data class JournalSession(
    val id: String,
    val date: String? = null,
    val heading: String,
    val title: String,
    val preview: String,
    val body: String,
)

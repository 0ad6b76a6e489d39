/*
 * Holds an agent status label, optional detail text and elapsed milliseconds.
 */
package org.belromex.app.ui

data class AgentStatus(
    val label: String,
    val text: String?,
    val elapsedMs: Long,
)

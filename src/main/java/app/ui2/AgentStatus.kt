/*
 * Immutable holder of a status label, optional text and elapsed milliseconds.
 */
package app.ui2

data class AgentStatus(
    val label: String,
    val text: String?,
    val elapsedMs: Long,
)

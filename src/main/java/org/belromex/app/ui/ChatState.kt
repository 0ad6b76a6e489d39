/*
 * Immutable chat screen snapshot; the shown list is derived from messages minus hidden keys.
 */
package org.belromex.app.ui

data class ChatState(
    val messages: List<ChatMessage> = emptyList(),
    val hiddenKeys: Set<String> = emptySet(),
    val status: AgentStatus? = null,
    val isInFlight: Boolean = false,
    val isLoadingHistory: Boolean = false,
    val isLoadingOlder: Boolean = false,
    val hasMoreHistory: Boolean = false,
    val tailTick: Long = 0L,
    val voice: VoiceState = VoiceState.Idle,
    val pendingImage: PendingImage? = null,
    val errorBanner: String? = null,
) {
    /**
     * Recomputed on each read, keeping order; with keys {"a"}, a message keyed "a" is dropped, and
     * others stay.
     */
    val visibleMessages: List<ChatMessage>
        get() = if (hiddenKeys.isEmpty()) messages else messages.filterNot { it.stableKey in hiddenKeys }
}

package app.ui2

import voice.VoiceState

/**
 * Immutable chat screen state; the UI reads only this.
 */
data class ChatState(
    val messages: List<ChatMessage>,
    val hiddenKeys: Set<String>,
    /** Current status chip; null when there is none. */
    val status: AgentStatus?,
    val isInFlight: Boolean,
    val isLoadingHistory: Boolean,
    val isLoadingOlder: Boolean,
    val hasMoreHistory: Boolean,
    val tailTick: Long,
    val voice: VoiceState,
    val pendingImage: PendingImage?,
    /** Error text shown inline; null when there is none. */
    val errorBanner: String?,
) {
    /** Empty start state that only carries the hidden keys. */
    constructor(hiddenKeys: Set<String>) : this(
        emptyList(),
        hiddenKeys,
        null,
        false,
        false,
        false,
        false,
        0L,
        VoiceIdle,
        null,
        null,
    )
}

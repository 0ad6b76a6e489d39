package org.belromex.app.ui

/** Voice state machine states. */
sealed class VoiceState {
    /**
     * There are fewer states here than in Phase, with no thinking, speaking or error state.
     */
    data object Idle : VoiceState()
    data object Recording : VoiceState()
    data object Transcribing : VoiceState()
}

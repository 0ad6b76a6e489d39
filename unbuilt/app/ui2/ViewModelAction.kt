/*
 * Packs five behaviours into one no-argument function object selected by an integer code: codes 0
 * to 3 and a catch-all for any other value. Receiver and argument are cast only inside invoke, so
 * a mismatched pair fails with a ClassCastException when the action runs, not when it is built.
 * The ChatViewModel constructor fixes code 1, which resends a pending entry.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.belromex.app.data.JournalSession
import org.belromex.app.data.TrajectoryMoment

/**
 * Deferred UI action; [action] selects what [invoke] does with [receiver] and [argument].
 */
class ViewModelAction : () -> Unit {
    /**
     * This is typed Any? because its meaning depends on action: a state holder, a view model, a
     * session, a moment or an endpoint string.
     */
    val receiver: Any?
    val action: Int
    val argument: Any?

    constructor(action: Int, argument: Any?, receiver: Any?) {
        this.action = action
        this.receiver = receiver
        this.argument = argument
    }

    // Resends the pending entry behind entryKey
    constructor(receiver: ChatViewModel, entryKey: EntryKey) {
        this.action = 1
        this.receiver = receiver
        this.argument = entryKey
    }

    override fun invoke() {
        when (action) {
            0 -> (receiver as MutableState<EntryKey>).value = argument as EntryKey
            1 -> {
                val key = (argument as EntryKey).localId
                val vm = receiver as ChatViewModel
                // If no pending entry exists for localId, nothing happens.
                val pendingMessage = vm.pendingMessages[key]
                if (pendingMessage != null) {
                    val currentSendJob = vm.sendJob
                    // A running send blocks the resend, while an absent, completed or cancelled
                    // job lets it proceed.
                    val isActiveSendJob = if (currentSendJob != null) currentSendJob.isActive else false
                    if (!isActiveSendJob) {
                        vm.updateStatus(key, EntryState.SENDING)

                        // Each pass copies the latest state with isInFlight = true and swaps it in
                        // only if the state is unchanged, otherwise it rereads and tries again.
                        do {
                            val prev = vm.state.value
                        } while (!vm.state.compareAndSet(prev, prev.copy(isInFlight = true)))

                        val job = vm.viewModelScope.launch(block = SendEntryAction(vm, key, pendingMessage))
                        // The job is stored so that a later invocation sees it active and skips a
                        // duplicate send.
                        vm.sendJob = job
                    }
                }
            }
            // A null receiver fails the non-null cast before the callback runs.
            2 -> return (argument as (JournalSession?) -> Unit).invoke(receiver as JournalSession)
            3 -> {
                val anchor = (receiver as TrajectoryMoment).anchor
                return (argument as (String?) -> Unit).invoke(anchor)
            }
            else -> {
                // Every code other than 0 to 3 treats receiver as the endpoint string.
                val endpoint = receiver as String
                return (argument as (String) -> Unit).invoke(endpoint)
            }
        }
    }
}

package app.ui.chat

import org.belromex.app.ui.AgentStatus
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Ticks once per second, starting from the status' elapsed time. */
suspend fun CounterUpdater(status: AgentStatus, counterState: MutableState<Long>) {
    counterState.value = status.elapsedMs
    // Counts in whole seconds from the status time, for example 1500 then 2500 and 3500, and does
    // not re-read the clock.
    delay(1000)
    while (true) {
        counterState.value += 1000
        delay(1000)
    }
}

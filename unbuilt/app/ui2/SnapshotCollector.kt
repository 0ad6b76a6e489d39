package app.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/** Collects the values that [StateReader] reads from [stateHolder] into [pendingState]. */
private suspend fun snapshotCollector(stateHolder: t.A_2, pendingState: MutableState<Boolean>) {
    // A new value is emitted only when the read result changes, so pendingState is not rewritten
    // with equal values.
    snapshotFlow(StateReader(stateHolder, 0)).collect { pendingState.value = it }
}

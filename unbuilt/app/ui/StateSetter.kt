package app.ui

import androidx.compose.runtime.MutableState
import app.ui2.profileOptions
import org.belromex.app.data.JournalSession

/** Writes the received value into [state]; [kind] selects the expected value type. */
class StateSetter(val state: MutableState<Any?>, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // Every kind casts unchecked, so a value of the wrong type throws ClassCastException
            // before the state is written.
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as Boolean
            3 -> state.value = value as String
            4 -> state.value = value as JournalSession
            5 -> {
                val text = value as String
                // reading the list makes sure its holder is initialised
                profileOptions
                state.value = text
            }
            else -> {
                val text = value as String
                profileOptions
                state.value = text
            }
        }
    }
}

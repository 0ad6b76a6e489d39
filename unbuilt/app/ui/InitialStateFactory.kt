/*
 * Returns a new value for the selected kind on each call. Kinds 0 to 3 create mutable states
 * holding the chat screen, null, an empty string or -1. Kinds 4 to 8 delegate to
 * JsonElementSerializer, and any other kind yields Unit.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.json.JsonElementSerializer

/** Produces initial values; [kind] selects which one. */
class InitialStateFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> mutableStateOf(Screen.Chat)
            1 -> mutableStateOf<String?>(null)
            2 -> mutableStateOf("")
            3 -> mutableStateOf(-1L)
            4 -> JsonElementSerializer.b()
            5 -> JsonElementSerializer.c()
            6 -> JsonElementSerializer.d()
            7 -> JsonElementSerializer.e()
            8 -> JsonElementSerializer.f()
            else -> Unit
        }
}

package app.ui

import androidx.compose.runtime.mutableStateOf
import org.belromex.app.MainActivity
import org.belromex.app.Route
import org.belromex.app.data.Settings

/** Supplies startup values read from [holder]; [kind] selects which one. */
class StartupSupplier(val holder: Settings, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> MainActivity.readBaseUrlAndToken(holder)
        // Kind 0 and kind 1 both read from the same [holder], and any kind other than 0 or 1
        // builds the screen state.
        1 -> MainActivity.readToken(holder)
        // a stored, non-blank token opens the chat, otherwise the login screen
        else -> mutableStateOf(if (holder.prefs.getString("token", null).isNullOrBlank()) Route.Login else Route.Chat)
    }
}

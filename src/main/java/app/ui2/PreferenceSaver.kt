/*
 * Callback that stores a picked value in three steps, in this order: into valueState, then into
 * preferences.prefs under a key chosen by mode, then to onChange.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import org.belromex.app.data.Settings

internal class PreferenceSaver(
    private val preferences: Settings,
    private val onChange: (String) -> Unit,
    private val valueState: MutableState<String>,
    private val mode: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // Mode 0 writes theme_mode; every other mode, such as 1 from SettingsContent, writes
        // palette.
        when (mode) {
            0 -> {
                valueState.value = value
                preferences.prefs.edit().putString("theme_mode", value).apply()
                onChange(value)
            }

            else -> {
                valueState.value = value
                preferences.prefs.edit().putString("palette", value).apply()
                onChange(value)
            }
        }
    }
}

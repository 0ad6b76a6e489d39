/*
 * Shows the settings page as one scrolling column with three chip groups: theme mode, palette and
 * voice. Each group's current choice is a remembered MutableState that is seeded once from
 * settings. Mode and palette clicks go through OptionChips to a remembered PreferenceSaver built
 * with that state and its callback. Voice clicks set their own state and write "tts_voice"
 * directly.
 */
package org.belromex.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui2.PreferenceSaver
import org.belromex.app.R
import org.belromex.app.data.Settings

/** The theme modes and the palettes that DoctorTheme knows, with their labels. */
private val modeOptions = listOf(
    "system" to R.string.settings_mode_system,
    "light" to R.string.settings_mode_light,
    "dark" to R.string.settings_mode_dark,
)
/**
 * Each pair is a stored value and its label's string resource; the value is what gets compared
 * with the palette state and what is passed on a click.
 */
private val paletteOptions = listOf(
    "neutral" to R.string.settings_palette_neutral,
    "ocean" to R.string.settings_palette_ocean,
    "graphite" to R.string.settings_palette_graphite,
    "coffee" to R.string.settings_palette_coffee,
    "blush" to R.string.settings_palette_blush,
)

/**
 * Theme mode, palette (both applied at once through the callbacks) and the voice of the call's
 * replies; Back returns to whichever screen opened Settings.
 */
@Composable
fun SettingsScreen(
    settings: Settings,
    onBack: () -> Unit,
    onThemeChanged: (String) -> Unit,
    onPaletteChanged: (String) -> Unit,
) {
    // remember without keys reads the preferences only on the first composition; the Elvis covers
    // a null from getString, and a stored string that matches no option leaves every chip
    // unselected.
    val mode = remember { mutableStateOf(settings.prefs.getString("theme_mode", "system") ?: "system") }
    val palette = remember { mutableStateOf(settings.prefs.getString("palette", "ocean") ?: "ocean") }
    val voice = remember { mutableStateOf(settings.ttsVoice) }
    // Built once with the mode state and onThemeChanged and used as OptionChips' onSelect, so a
    // chip click invokes it with that chip's value; the palette saver differs by its callback, its
    // state and its last argument.
    val saveMode = remember { PreferenceSaver(settings, onThemeChanged, mode, 0) }
    val savePalette = remember { PreferenceSaver(settings, onPaletteChanged, palette, 1) }
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(stringResource(R.string.nav_settings), style = MaterialTheme.typography.titleLarge)
            Text(stringResource(R.string.settings_theme), style = MaterialTheme.typography.titleSmall)
            OptionChips(modeOptions, mode, saveMode)
            Text(stringResource(R.string.settings_palette), style = MaterialTheme.typography.titleSmall)
            OptionChips(paletteOptions, palette, savePalette)
            Text(stringResource(R.string.settings_voice), style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Names from Settings.voices are shown as they are, not as string resources; a
                // click moves the highlight at once and writes "tts_voice" asynchronously with
                // apply().
                Settings.voices.forEach { (id, name) ->
                    FilterChip(
                        selected = voice.value == id,
                        onClick = {
                            voice.value = id
                            settings.prefs.edit().putString("tts_voice", id).apply()
                        },
                        label = { Text(name) },
                    )
                }
            }
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text(stringResource(R.string.settings_back)) }
        }
    }
}

/** One chip per option; a click passes the option's value to [onSelect]. */
@Composable
private fun OptionChips(options: List<Pair<String, Int>>, selected: MutableState<String>, onSelect: (String) -> Unit) {
    // OptionChips never writes the selected state itself, so the highlight moves only when
    // onSelect, or another holder of the state, changes it.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (value, label) ->
            FilterChip(
                selected = selected.value == value,
                onClick = { onSelect(value) },
                label = { Text(stringResource(label)) },
            )
        }
    }
}

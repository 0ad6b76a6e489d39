/*
 * Lays out the settings screen as one column: a heading, four pickers and a back button. Each
 * picker shows the current value of its state and gets a callback object that handles the new
 * choice. The theme and palette pickers both use PreferenceSaver, told apart only by its mode
 * number.
 */
package app.ui2

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.SettingsStore
import app.ui.InitializerLambda
import forms.FormComposables
import handlers.FontSizeHandler
import s.f_2

@Composable
internal fun SettingsContent(
    preferences: SettingsStore,
    activity: Activity,
    onThemeChange: (String) -> Unit,
    onPaletteChange: (String) -> Unit,
    onBack: () -> Unit,
    languageState: MutableState<String>,
    themeState: MutableState<String>,
    paletteState: MutableState<String>,
    fontSizeState: State<String>,
) {
    // The column has 24 dp of padding on every side, 20 dp between children, and children aligned
    // to the start edge.
    Column(
        modifier = f_2.h(Modifier.fillMaxSize()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = FormComposables.stringResource(R.string.settings),
            style = MaterialTheme.typography.headlineMedium,
        )

        // Reading languageState.value here makes this composable recompose when the language state
        // changes.
        FormComposables.LanguagePicker(
            current = languageState.value,
            onChange = InitializerLambda(preferences, activity, languageState, 2),
        )

        // Mode 0 makes PreferenceSaver store the value under theme_mode, then call onThemeChange.
        FormComposables.ThemePicker(
            current = themeState.value,
            onChange = PreferenceSaver(preferences, onThemeChange, themeState, 0),
        )

        // Mode 1 selects the palette key, then calls onPaletteChange.
        FormComposables.PalettePicker(
            current = paletteState.value,
            onChange = PreferenceSaver(preferences, onPaletteChange, paletteState, 1),
        )

        FormComposables.FontSizePicker(
            currentSize = fontSizeState.value,
            onChange = FontSizeHandler(4, preferences, fontSizeState),
        )

        Button(
            onClick = ActionRunner(onBack, 0),
            modifier = Modifier.fillMaxWidth(),
            content = SettingsComposables.buttonContent,
        )
    }
}

/*
 * One class serves two composable bodies, and [kind] chooses between them on every call. Because
 * [state] is typed MutableState<*>, each branch casts its value. Kind 0 therefore needs Boolean
 * state and any other kind needs String state, or a ClassCastException is thrown. Both branches
 * read state.value during composition, so a change to it recomposes the body.
 */
package app.ui2

import I.W1_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import org.belromex.app.R

/** Two composable bodies in one class: [kind] 0 is a label chosen by the boolean
 * [state]; any other kind is the name form bound to the text [state]. */
private class JournalComposables2(
    val state: MutableState<*>,
    val kind: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        if (kind == 0) {
            // The Boolean chooses which of the two string resources is shown.
            Text(
                if (state.value as Boolean) stringResource(2131361848) else stringResource(2131361963)
            )
        } else {
            // The title and the text field are placed 8.dp apart.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                val title = stringResource(R.string.settings_chat_input_title)
                Text(
                    title,
                    color = MaterialTheme.colorScheme.s,
                    style = MaterialTheme.typography.k
                )
                // The String cast applies only to kinds other than 0.
                val value = state.value as String
                // With no keys, the handler is created once for this composition position and
                // reused on every recomposition. The 6 is passed through unchanged.
                val onValueChange = remember { NavigationCheckAction(state, 6) }
                // A single line with word capitalization and a Done IME action.
                W1_2.a(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = CommonComposables.namePlaceholder,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true
                )
            }
        }
    }
}

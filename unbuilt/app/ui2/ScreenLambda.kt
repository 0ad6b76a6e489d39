/*
 * Draws one of four composable pieces chosen by kind, reading three untyped slots with casts whose
 * target types depend on that kind. If a slot's value does not match its kind, composition throws
 * ClassCastException. The branches are a scroll-to-bottom button, a menu item that opens a dialog,
 * a row of voice chips, and an error banner that maps error codes to messages.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The primary constructor does no checking, so callers must pair kind with slot values of the
 * types its branch casts to.
 */
class ScreenLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val kind: Int,
) {

    /**
     * The arguments are reordered so that primary holds the selected voice, secondary the
     * callback, and tertiary the voice list, which is the order branch 2 casts them in.
     */
    constructor(voices: List<*>, selectedVoice: String, onVoiceSelected: Function1<*, *>) :
        this(selectedVoice, onVoiceSelected, voices, 2)

    // kind 0 = ChatScreen scroll button, 1 = DiaryScreen menu item,
    // 2 = VoiceSelector options, else = ErrorBanner content
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val coroutineScope = primary as CoroutineScope
                val listState = secondary as LazyListState
                val messages = tertiary as List<*>
                FloatingActionButton(
                    onClick = {
                        coroutineScope.launch {
                            // With 5 messages the target is index 4. With none, size - 1 is -1,
                            // and coerceAtLeast(0) keeps the target at 0 rather than a negative
                            // index.
                            listState.animateScrollToItem((messages.size - 1).coerceAtLeast(0))
                        }
                    },
                    modifier = Modifier.size(40.dp),
                    shape = CircleShape,
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                ) {
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val busy = primary as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val menuExpanded = secondary as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val dialogVisible = tertiary as MutableState<Boolean>
                // A click closes the menu before showing the dialog. Because busy.value is read
                // during composition, the item recomposes and disables itself whenever busy turns
                // true.
                DropdownMenuItem(
                    text = { MenuItemLabel(busy) },
                    onClick = {
                        menuExpanded.value = false
                        dialogVisible.value = true
                    },
                    enabled = !busy.value,
                )
            }
            2 -> {
                val currentVoice = primary as String
                @Suppress("UNCHECKED_CAST")
                val onVoiceSelected = secondary as (String) -> Unit
                @Suppress("UNCHECKED_CAST")
                val voices = tertiary as List<Pair<String, String>>
                // Each pair is destructured as (id, label). A chip is marked selected only when
                // its id equals currentVoice, and its click passes the id, not the label, to
                // onVoiceSelected.
                for ((voiceId, label) in voices) {
                    VoiceChip(label, currentVoice == voiceId) { onVoiceSelected(voiceId) }
                }
            }
            else -> {
                // This is the only branch where primary may be null, which the cast to String?
                // allows.
                val error = primary as String?
                @Suppress("UNCHECKED_CAST")
                val onOpenSettings = secondary as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val onDismiss = tertiary as () -> Unit
                // A null error becomes an empty code, which matches no named code or prefix and so
                // reaches the else branch.
                val code = error ?: ""
                // Maps the error code to a user-facing message
                val message = when {
                    // Exact codes are tested before prefixes, and the first matching branch wins.
                    // auth_invalid and not_configured share one message.
                    code == "auth_invalid" -> stringResource(2131361864)
                    code == "not_configured" -> stringResource(2131361864)
                    code == "busy" -> stringResource(2131361861)
                    // For network: codes the text after the prefix is dropped. For server: and
                    // unknown: only that text is formatted in, so "server:503" passes "503".
                    code.startsWith("network:") -> stringResource(2131361863)
                    code.startsWith("server:") -> stringResource(2131361862, code.removePrefix("server:"))
                    code.startsWith("unknown:") -> stringResource(2131361862, code.removePrefix("unknown:"))
                    else -> stringResource(2131361862, code)
                }
                // The padding before clip is an outer margin around the tinted shape. The padding
                // after background spaces the content inside it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.error.copy(alpha = 0.15f))
                        .padding(start = 14.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text the remaining width, keeping the buttons at the
                    // row's end.
                    Text(
                        message,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // The settings button appears only for codes starting with auth_invalid or
                    // not_configured. Each startsWith is guarded by its own null check, since &&
                    // binds tighter than ||.
                    if (error != null && error.startsWith("auth_invalid") ||
                        error != null && error.startsWith("not_configured")
                    ) {
                        TextButton(onClick = onOpenSettings) {
                            Icon(Icons.Filled.Settings, contentDescription = null)
                        }
                    }
                    // The dismiss button is shown for every code.
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
            }
        }
    }
}

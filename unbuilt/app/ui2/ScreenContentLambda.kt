/*
 * Draws one of three pieces of Compose UI, chosen by the integer kind, using one captured value
 * whose type depends on that kind. Kind 0 reads a MutableState<Boolean> to build a loading-button
 * label, and kind 1 takes an (Int) -> Unit callback for an export sheet. Any other kind takes an
 * AgentStatus? for a status pill that shows a label and an elapsed-time counter. invoke casts
 * capturedState to the type for its kind without checking first, so callers must pair each kind
 * with a value of the matching type.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.chat.CounterUpdater

/**
 * Composable content lambdas, selected by [kind].
 */
class ScreenContentLambda(
    private val kind: Int,
    private val capturedState: Any?,
) {
    /**
     * Declared as an operator, so an instance can be called like a lambda from inside a
     * composition, as content(scope).
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // Button content: progress indicator and label while loading, plain label otherwise.
            0 -> {
                // Reading loading.value during composition subscribes to it, so flipping the state
                // recomposes this content and switches between the two branches.
                val loading = capturedState as MutableState<Boolean>
                if (loading.value) {
                    // The 20dp white indicator and the 12dp spacer appear only while loading is
                    // true, ahead of the in-progress label.
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                    Spacer(Modifier.size(12.dp))
                    Text(text = stringResource(2131361874))
                } else {
                    Text(text = stringResource(2131361989))
                }
            }
            // Export sheet: title and two export options.
            1 -> {
                // The first row passes 2 to this callback and the second passes 3; the caller
                // decides what each code means.
                val onSelected = capturedState as (Int) -> Unit
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = stringResource(2131361855),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    ProfileComposables.ProfileRow(
                        icon = Icons.Filled.PictureAsPdf,
                        title = stringResource(2131361852),
                        subtitle = stringResource(2131361853),
                        onClick = { onSelected(2) },
                    )
                    ProfileComposables.ProfileRow(
                        icon = Icons.Outlined.Description,
                        title = stringResource(2131361849),
                        subtitle = stringResource(2131361850),
                        onClick = { onSelected(3) },
                    )
                    Spacer(Modifier.size(8.dp))
                }
            }
            // Status pill: tool label and elapsed time.
            else -> {
                // A null capturedState or status returns before anything is drawn, so no pill
                // appears.
                val status = capturedState as AgentStatus? ?: return
                val label = status.label
                // Keyed on label, so a new label re-seeds the counter from status.elapsedMs. With
                // the same label, the current value is kept even if elapsedMs changes.
                val startMs = remember(label) { mutableStateOf(status.elapsedMs) }
                // Changing label or elapsedMs cancels the running effect and starts a new one.
                // Each run gets the status and the same state the timer text reads below.
                LaunchedEffect(label, status.elapsedMs) { CounterUpdater.run(status, startMs) }
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(14.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.7f))
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only these nine label values map to string resources. Any other label
                        // gives null, which makes displayText fall back to the status text or the
                        // raw label.
                        val toolLabel: String? = when (label) {
                            "subagent"  -> stringResource(2131362017)
                            "editing"   -> stringResource(2131362013)
                            "mcp"       -> stringResource(2131362014)
                            "web"       -> stringResource(2131362019)
                            "command"   -> stringResource(2131362012)
                            "reading"   -> stringResource(2131362015)
                            "thinking"  -> stringResource(2131362018)
                            "writing"   -> stringResource(2131362020)
                            "searching" -> stringResource(2131362016)
                            else        -> null
                        }
                        // Compares the app's language_code string with "ru". The result sets which
                        // text is preferred below.
                        val russianMode = stringResource(R.string.language_code) == "ru"
                        val fullText = status.text
                        // Leading word before the first space, kept only if it has no letters or digits (a symbol).
                        val iconPart = fullText?.let {
                            // substringBefore returns the whole text when there is no space, so a
                            // lone "*" becomes iconPart with nothing after it.
                            val first = it.substringBefore(' ')
                            if (first.isNotEmpty() && first.none { c -> c.isLetterOrDigit() }) first else null
                        }
                        // Text after the first space; falls back to the whole text if there is no symbol word.
                        val enSuffix = fullText?.takeIf { iconPart != null }?.let {
                            // Traces: "* Fetching page" gives iconPart "*" and enSuffix "Fetching
                            // page". "Fetching page" gives iconPart null and the whole text as
                            // enSuffix. "*" alone gives enSuffix null.
                            val suffix = it.substringAfter(' ', "")
                            if (suffix.isBlank()) null else suffix
                        } ?: (if (fullText != null && iconPart == null) fullText else null)
                        // Example with label "web" and text "* Fetching page": Russian mode shows
                        // "* Fetching page", and other modes show "*" followed by the web resource
                        // string. With an unknown label and null text, both modes show the raw
                        // label.
                        val displayText = if (russianMode) {
                            (enSuffix ?: toolLabel ?: label)
                        } else {
                            toolLabel ?: (enSuffix ?: label)
                        }
                        val labelText = if (iconPart != null) "$iconPart $displayText" else displayText
                        Text(
                            text = labelText,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelMedium,
                        )
                        // Integer division drops the leftover milliseconds. For example, 125400 ms
                        // becomes 125 s, so mins is 2 and secs is 5.
                        val total = startMs.value / 1000
                        val mins = total / 60
                        val secs = total % 60
                        // %02d pads the seconds, so the example above shows "2:05". The text
                        // follows a spaced middle dot and is drawn at 0.55 alpha, which makes it
                        // fainter than the label.
                        Text(
                            text = "  \u00B7  " + String.format("%d:%02d", mins, secs),
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.55f),
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                }
            }
        }
    }
}

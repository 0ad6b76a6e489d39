/*
 * Renders the agent status as a rounded pill with a small spinner and a line of text, or nothing
 * at all when the status is null. The seconds come from a local state that is handed to
 * CounterUpdater, and that state starts again from status.elapsedMs for each new status.
 */
package org.belromex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.chat.CounterUpdater
import org.belromex.app.ui.AgentStatus

/** The agent's live status under the list: its text (or label) and the seconds it has worked. */
@Composable
fun StatusPill(status: AgentStatus?) {
    if (status == null) return
    // Keyed on status, so a new status value resets the counter to its own elapsedMs instead of
    // carrying the old count over; the LaunchedEffect below restarts on the same key.
    val elapsed = remember(status) { mutableStateOf(status.elapsedMs) }
    LaunchedEffect(status) { CounterUpdater(status, elapsed) }
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(50))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 1.5.dp)
        // Shows the status text when present, else the label; the milliseconds use integer
        // division, so 12 999 ms shows as 12.
        Text(
            text = "${status.text ?: status.label} · ${elapsed.value / 1000} с",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

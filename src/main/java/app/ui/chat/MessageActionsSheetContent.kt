/*
 * Builds the contents of a message action sheet as a full-width column of clickable rows, each
 * pairing an icon with a localized label and calling its callback when tapped. The Copy, AI and
 * Hide rows always appear in that order. A Report row is added last, and only when a report
 * callback is supplied. Each row is drawn by the private ActionItem helper, which wraps the icon
 * and label in a full-width TextButton.
 */
package app.ui.chat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.belromex.app.R

@Composable
fun ColumnScope.MessageActionsSheetContent(
    onCopyClick: () -> Unit,
    onAiClick: () -> Unit,
    onHideClick: () -> Unit,
    onReportClick: (() -> Unit)?,
) {
    // Navigation bar padding keeps the last row above the system bar, and the extra 8dp of bottom
    // padding adds space between that row and the sheet edge.
    Column(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ActionItem(Icons.Filled.ContentCopy, stringResource(R.string.action_copy), onCopyClick)
        ActionItem(Icons.Filled.AutoAwesome, stringResource(R.string.action_ai), onAiClick)
        ActionItem(Icons.Filled.VisibilityOff, stringResource(R.string.action_hide), onHideClick)
        // A null onReportClick leaves out the Report row entirely instead of showing a disabled
        // one.
        if (onReportClick != null) {
            ActionItem(Icons.Filled.Flag, stringResource(R.string.action_report), onReportClick)
        }
    }
}

/** One row of the sheet: the icon, then the label, the whole row clickable. */
@Composable
private fun ActionItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description because the label text next to it already
            // describes the button for accessibility.
            Icon(icon, contentDescription = null)
            Text(label)
        }
    }
}

package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.belromex.app.R

/**
 * Label of the delete-account confirm button: error colour while [enabled] and not
 * [busy], the muted variant colour otherwise.
 */
fun deleteAccountButtonLabel(enabled: Boolean, busy: Boolean): @Composable RowScope.() -> Unit = {
    val label = stringResource(R.string.profile_delete_confirm)
    val color = if (enabled && !busy) {
        // Error colour only when both enabled is true and busy is false.
        MaterialTheme.colorScheme.error
    } else {
        // Used for disabled or busy, so a pending delete looks inactive.
        MaterialTheme.colorScheme.onSurfaceVariant
    }
    Text(label, color = color)
}

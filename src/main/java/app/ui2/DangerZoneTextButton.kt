/*
 * Returns the row content for a destructive text button: when busy, a small spinner in the error
 * colour and a gap come before the delete-account label, which is also in the error colour.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.belromex.app.R

/**
 * Label of the danger-zone text button, in the error colour; while [busy] a small
 * spinner comes first.
 */
fun dangerZoneButtonLabel(busy: Boolean): @Composable RowScope.() -> Unit = {
    if (busy) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = MaterialTheme.colorScheme.error,
            strokeWidth = 2.dp,
        )
        // While busy, the spinner and this spacer push the label 26 dp (18 + 8) further right than
        // when idle.
        Spacer(Modifier.size(8.dp))
    }
    Text(stringResource(R.string.profile_delete_account), color = MaterialTheme.colorScheme.error)
}

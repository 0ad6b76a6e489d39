/*
 * Turns an error tag into a localized message and shows it as a tinted, dismissible row with an
 * optional settings button. ErrorBanner shows or hides itself based on whether the tag is null,
 * gets its text from renderError, and passes button taps to the caller's callbacks. It keeps no
 * state, so the banner stays until the caller clears the tag.
 */
package org.belromex.app.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.belromex.app.R

/**
 * Dismissible error banner, visible while [error] is non-null.
 *
 * [error] is an error tag. "auth_invalid" and "not_configured" map to the
 * localized Unauthorized message, "busy" and the "network:" prefix to their own
 * messages; "server:" and "unknown:" prefixes and any other text are shown
 * inside the generic message. Tags starting with "auth_invalid" or
 * "not_configured" also get a button that opens the settings.
 */
@Composable
fun ErrorBanner(
    error: String?,
    onDismiss: () -> Unit,
    onOpenSettings: () -> Unit,
    modifier: Modifier = Modifier,
) {
    AnimatedVisibility(visible = error != null, modifier = modifier) {
        // The content stays composed during the exit animation, when error may already be null, so
        // orEmpty keeps renderError callable with a non-null string.
        val message = renderError(error.orEmpty())
        // The first padding leaves a margin outside the rounded tinted area, and the second spaces
        // the text inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.error.copy(alpha = 0.15f))
                .padding(start = 14.dp, top = 8.dp, end = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A weight of 1f gives the text all leftover width, which pushes the buttons to the
            // end of the row.
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // These are prefix checks, while renderError uses exact matches, so a tag like
            // "auth_invalid_x" gets the settings button but the generic message text.
            if (error?.startsWith("auth_invalid") == true) {
                TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.nav_settings)) }
            } else if (error?.startsWith("not_configured") == true) {
                TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.nav_settings)) }
            }
            // The icon has no content description, so screen readers get no label for it.
            IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, contentDescription = null) }
        }
    }
}

/**
 * It has to be composable because stringResource reads resources from the composition, and the
 * first matching branch wins.
 */
@Composable
private fun renderError(raw: String): String =
    when {
        raw == "auth_invalid" -> stringResource(R.string.error_unauthorized)
        raw == "not_configured" -> stringResource(R.string.error_unauthorized)
        raw == "busy" -> stringResource(R.string.error_busy)
        raw.startsWith("network:") -> stringResource(R.string.error_network)
        // For example, "server:abc" fills the generic message with "abc".
        raw.startsWith("server:") -> stringResource(R.string.error_generic, raw.removePrefix("server:"))
        raw.startsWith("unknown:") -> stringResource(R.string.error_generic, raw.removePrefix("unknown:"))
        else -> stringResource(R.string.error_generic, raw)
    }

/*
 * Lays out one profile row as a single full-width line: a tinted leading icon, a title with an
 * optional subtitle and, when showChevron is true, a trailing arrow. Items are 14dp apart inside
 * 16dp/14dp padding, the caller picks the icon and title colours, and the subtitle and arrow take
 * onSurfaceVariant from the current MaterialTheme.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Content of a profile row: leading icon, title with an optional subtitle,
 * and an optional trailing chevron.
 */
@Composable
internal fun ProfileRowContent(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    titleColor: Color,
    subtitle: String?,
    showChevron: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the texts.
        Icon(imageVector = icon, contentDescription = null, tint = iconTint)
        // weight(1f) gives the column all width left over after the icons, which keeps the chevron
        // at the end edge even when the title is short.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                text = title,
                color = titleColor,
                style = MaterialTheme.typography.bodyLarge
            )
            // Null, empty and whitespace-only subtitles all skip both the spacer and the text, so
            // a title-only row gets no extra gap; the check also smart-casts subtitle to String.
            if (!subtitle.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        if (showChevron) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}

/*
 * Draws a 40 dp circular floating button with a down arrow in the surfaceVariant colours and
 * forwards its click to onClick unchanged.
 */
package org.belromex.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Small round button over the list that brings the newest message back into view. */
@Composable
fun JumpToBottomButton(onClick: () -> Unit) {
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier.size(40.dp),
        shape = CircleShape,
        containerColor = MaterialTheme.colorScheme.surfaceVariant,
        contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
    ) {
        // A null description gives the arrow icon no spoken label of its own.
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
    }
}

/*
 * Shows a 72 dp rounded thumbnail of the image behind a content Uri, decoded at full size with
 * BitmapFactory, with a close button over its top-right corner that calls onClear.
 */
package org.belromex.app.ui.components

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.belromex.app.R

/** Thumbnail of the attached photo above the input, with a button that removes it. */
@Composable
fun AttachmentPreview(imageUri: Uri, onClear: () -> Unit) {
    val context = LocalContext.current
    // Keyed on imageUri, so the stream is opened and decoded again only when the Uri changes. Any
    // failure gives null: an exception caught by runCatching, a null stream from openInputStream,
    // or data that BitmapFactory cannot decode.
    val image = remember(imageUri) {
        runCatching { context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }
    Box(modifier = Modifier.padding(start = 12.dp, top = 4.dp)) {
        Box(
            modifier = Modifier.size(72.dp).clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
        ) {
            // With no bitmap only the empty surfaceVariant box is drawn, and the close button
            // still lets the user remove an unreadable attachment.
            if (image != null) {
                Image(
                    bitmap = image.asImageBitmap(),
                    contentDescription = stringResource(R.string.chat_attach_preview),
                    modifier = Modifier.size(72.dp),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        // Declared after the thumbnail inside the outer Box, so it draws on top of the thumbnail
        // at the top end; the outer Box's padding shifts both of them.
        IconButton(onClick = onClear, modifier = Modifier.align(Alignment.TopEnd).size(28.dp)) {
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.chat_attach_clear))
        }
    }
}

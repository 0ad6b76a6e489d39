/*
 * Renders one chat message as a rounded bubble whose colors, alignment and corner tail depend on
 * whether the sender is the user, with an optional picture above markdown-rendered text.
 * MessageBubble decides the layout, then hands the picture to BubbleImage for a local content URI
 * or to RemoteBubbleImage for a remote filename. The remote path goes through the caller's suspend
 * fetch, so the bubble itself does no networking. Both image helpers fall back to the same tinted
 * placeholder box when no bitmap is available.
 */
package org.belromex.app.ui.components

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import org.belromex.app.ui.ChatMessage
import org.belromex.app.ui.renderInlineMarkdown

/**
 * One chat bubble. Long-press is routed to the parent via [onLongPress]
 * (a plain click on the bubble does nothing).
 *
 * - User messages right-aligned with a primary container background.
 * - Assistant messages left-aligned with a surface background.
 * - If [ChatMessage.imageUri] is set, the image at the local content URI
 *   is rendered above the text.
 * - If [ChatMessage.remoteImage] is set, the bubble calls [fetchRemote]
 *   and renders the resulting bitmap once available.
 */
@Composable
fun MessageBubble(
    message: ChatMessage,
    fetchRemote: suspend (filename: String) -> Bitmap? = { null },
    onLongPress: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Any role other than USER gets the left-aligned surface styling.
    val isUser = message.role == ChatMessage.Role.USER
    val container = if (isUser) MaterialTheme.colorScheme.primaryContainer
    else MaterialTheme.colorScheme.surface
    val onContainer = if (isUser) MaterialTheme.colorScheme.onPrimaryContainer
    else MaterialTheme.colorScheme.onSurface

    // This is true as soon as either source is set, even if loading later fails. The bubble then
    // keeps its tight image padding around the placeholder as well.
    val hasImage = message.imageUri != null || message.remoteImage != null

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // With an image, the inner padding drops from 14×10 dp to 4 dp so the picture nearly fills
        // the bubble, and the text gets its inset back from its own padding below. The empty
        // onClick keeps taps inert while long-press still reaches the parent.
        Box(
            modifier = Modifier
                .widthIn(max = 320.dp)
                .clip(bubbleShape(isUser))
                .background(container)
                .combinedClickable(onClick = {}, onLongClick = onLongPress)
                .padding(if (hasImage) 4.dp else 14.dp, if (hasImage) 4.dp else 10.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            Column {
                val localUri = message.imageUri
                val remoteImg = message.remoteImage
                // Only one picture is drawn. If both imageUri and remoteImage are set, the local
                // URI wins and fetchRemote is never called.
                when {
                    localUri != null -> BubbleImage(uri = localUri)
                    remoteImg != null -> RemoteBubbleImage(
                        filename = remoteImg, fetch = fetchRemote,
                    )
                }
                // Skipping empty text keeps an image-only bubble from showing a blank padded line
                // under the picture.
                if (message.text.isNotEmpty()) {
                    Text(
                        text = renderInlineMarkdown(message.text),
                        color = onContainer,
                        style = MaterialTheme.typography.bodyLarge,
                        modifier = if (hasImage) Modifier.padding(horizontal = 10.dp, vertical = 8.dp)
                        else Modifier,
                    )
                }
            }
        }
    }
}

@Composable
private fun BubbleImage(uri: Uri) {
    val context = LocalContext.current
    // The decode runs once per distinct URI, on the composition thread, and is cached until the
    // URI changes. A thrown exception, a null stream or an undecodable file all become null, which
    // selects the placeholder branch.
    val bitmap = remember(uri) {
        runCatching {
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(it)
            }
        }.getOrNull()
    }
    if (bitmap != null) {
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .widthIn(min = 200.dp, max = 312.dp)
                .heightIn(max = 380.dp)
                .clip(RoundedCornerShape(14.dp)),
            contentScale = ContentScale.FillWidth,
        )
    } else {
        // Placeholder when the image can't be loaded.
        Box(
            modifier = Modifier
                .widthIn(min = 200.dp)
                .heightIn(min = 80.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            Text("🖼", style = MaterialTheme.typography.headlineMedium)
        }
    }
}

@Composable
private fun RemoteBubbleImage(filename: String, fetch: suspend (String) -> Bitmap?) {
    // Keying remember on filename resets the bitmap to null when the filename changes, so the
    // placeholder shows again while the new fetch runs.
    var bitmap by remember(filename) { mutableStateOf<Bitmap?>(null) }
    // The fetch restarts only when filename changes; a new fetch lambda alone does not restart it.
    // The coroutine is cancelled if this image leaves the composition. A null result leaves the
    // placeholder in place.
    LaunchedEffect(filename) {
        bitmap = fetch(filename)
    }
    // The delegated state property cannot be smart-cast, so it is copied to a local before the
    // null check.
    val bm = bitmap
    if (bm != null) {
        Image(
            bitmap = bm.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .widthIn(min = 200.dp, max = 312.dp)
                .heightIn(max = 380.dp)
                .clip(RoundedCornerShape(14.dp)),
            contentScale = ContentScale.FillWidth,
        )
    } else {
        Box(
            modifier = Modifier
                .widthIn(min = 200.dp)
                .heightIn(min = 80.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center,
        ) {
            Text("🖼", style = MaterialTheme.typography.headlineMedium)
        }
    }
}

/**
 * RoundedCornerShape takes topStart, topEnd, bottomEnd, bottomStart. For a user bubble the 4 dp
 * tail is the bottom-end corner, on the right where it is aligned. For an assistant bubble it is
 * the bottom-start corner, with the other three corners at 18 dp.
 */
private fun bubbleShape(isUser: Boolean): RoundedCornerShape {
    val round = 18.dp
    val tail = 4.dp
    return if (isUser) RoundedCornerShape(round, round, tail, round)
    else RoundedCornerShape(round, round, round, tail)
}

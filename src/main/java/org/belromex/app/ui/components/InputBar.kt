/*
 * Lays out one row: an attach button, a text field that takes the remaining width, and a trailing
 * button. The trailing button is chosen from three cases by isRecording, the text and
 * hasPendingAttachment. Every control except the Stop button follows enabled.
 */
package org.belromex.app.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.belromex.app.R

/**
 * The chat's input row: attach, the text field, and send when there is something to send, else
 * the mic (Stop while recording, so the second tap stays possible while the rest is disabled).
 */
@Composable
fun InputBar(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onMic: () -> Unit,
    onAttach: () -> Unit,
    enabled: Boolean,
    isRecording: Boolean,
    hasPendingAttachment: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onAttach, enabled = enabled) {
            Icon(Icons.Filled.AttachFile, contentDescription = stringResource(R.string.chat_attach_desc))
        }
        // weight(1f) makes the field fill the space the icon buttons leave; it shows at most five
        // lines of text.
        OutlinedTextField(
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            placeholder = { Text(stringResource(R.string.chat_input_hint)) },
            maxLines = 5,
        )
        // Example: text "  " with a photo attached gives Send, because the attachment alone is
        // enough; the same text with no attachment gives Mic. Recording takes precedence over Send
        // even when text is typed.
        if (!isRecording && (text.isNotBlank() || hasPendingAttachment)) {
            IconButton(onClick = onSend, enabled = enabled) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.chat_send_desc))
            }
        } else if (isRecording) {
            // Has no enabled argument, so Stop stays clickable while the caller passes enabled =
            // false; Stop and Mic both call onMic, so the caller tells start from stop by its own
            // recording state.
            IconButton(onClick = onMic) {
                Icon(Icons.Filled.Stop, contentDescription = stringResource(R.string.chat_stop_desc))
            }
        } else {
            IconButton(onClick = onMic, enabled = enabled) {
                Icon(Icons.Filled.Mic, contentDescription = stringResource(R.string.chat_mic_desc))
            }
        }
    }
}

package org.belromex.app.ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import app.ui.chat.MessageActionsSheetContent
import org.belromex.app.ui.ChatMessage

/** Bottom sheet of a long-pressed message: copy, add to diary, hide. No report row here. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessageActionsSheet(
    message: ChatMessage,
    onCopy: () -> Unit,
    onDiary: () -> Unit,
    onHide: () -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The last slot is null. The header describes this sheet as having no report row.
        MessageActionsSheetContent(onCopy, onDiary, onHide, null)
    }
}

/*
 * Renders the session at a given index as a card whose click passes that same session to onSelect.
 */
package app.ui2

import androidx.compose.runtime.Composable
import org.belromex.app.data.JournalSession

class JournalItemsContent(
    private val sessions: List<JournalSession>,
    private val onSelect: (JournalSession) -> Unit
) {
    @Composable
    operator fun invoke(index: Int) {
        JournalItemCard(session = sessions[index]) { onSelect(sessions[index]) }
    }
}

package app.ui2

import androidx.compose.runtime.MutableState
import java.util.LinkedHashSet

/** Insight card actions. [kind] 0 asks the chat to save the insight text to the
 * diary; any other kind hides the insight by its id, both in the stored "ids"
 * set and in the screen state. Each action clears [textState]. */
private class InsightActions(
    val viewModel: ChatViewModel,
    val insight: ChatMessage,
    val textState: MutableState<String?>,
    val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        if (kind == 0) {
            textState.value = null
            val text = insight.text
            if (!text.isBlank()) {
                // The text is sent only when non-blank, but the field is cleared either way.
                viewModel.sendMessage("Сохрани в дневник (insights.md, новой записью в начале файла, своими словами если нужно):\n\n«" + text + "»", "save_insight", true)
            }
            return
        }
        val id = insight.id
        if (id.length != 0) {
            val prefs = viewModel.prefs
            val storedIds: Set<String> = prefs.prefs.getStringSet("ids", emptySet()) ?: emptySet()
            if (!storedIds.contains(id)) {
                // A fresh set is built rather than adding to the one getStringSet returned, since
                // that returned set must not be modified.
                val updatedIds = LinkedHashSet<String>(storedIds.size + 1)
                updatedIds.addAll(storedIds)
                updatedIds.add(id)
                prefs.prefs.edit().putStringSet("ids", updatedIds).apply()
            }
            // Compare-and-set retry: if another writer replaced the state between the read and the
            // write, the copy is rebuilt from the newer value so neither update is lost.
            while (true) {
                val current = viewModel.state.value
                val hiddenKeys = current.hiddenKeys
                val dismissed = LinkedHashSet<String>(hiddenKeys.size + 1)
                dismissed.addAll(hiddenKeys)
                dismissed.add(id)
                if (viewModel.state.compareAndSet(current, current.copy(hiddenKeys = dismissed))) {
                    break
                }
            }
        }
        textState.value = null
    }
}

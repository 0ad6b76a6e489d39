package app.ui2

import android.util.Log
import kotlinx.coroutines.flow.update

/**
 * Loads the page of messages older than [before] and puts it in front of the
 * current list; the loading flag is always cleared.
 */
class LoadOlderHistoryJob(private val viewModel: ChatViewModel, private val before: String) {
    suspend operator fun invoke() {
        val state = viewModel.state
        try {
            // The same page size of 100 as the initial load, counted back from before.
            val page = viewModel.repository.fetchHistory(100, before, null)
            val mapped = page.messages.map { viewModel.toMessage(it) }
            state.update { current ->
                current.copy(
                    messages = viewModel.removeDuplicates(mapped + current.messages),
                    hasMoreHistory = page.hasMore,
                )
            }
        } catch (t: Throwable) {
            // A failed older-page load is non-critical; leave what we have.
            Log.w("Doctor", "older history failed: ${t.message}")
        } finally {
            // Cleared even after a failure, so another older-page request can start.
            state.update { it.copy(isLoadingOlder = false) }
        }
    }
}

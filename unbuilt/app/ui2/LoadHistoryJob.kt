package app.ui2

import android.util.Log
import app.chat.MissingSessionException
import kotlinx.coroutines.flow.update

/**
 * Initial history load: fetches the newest page and, if it is not empty, replaces the
 * message list with it. Failures are non-fatal; the loading flag is always cleared.
 */
class LoadHistoryJob(private val viewModel: ChatViewModel) {
    suspend operator fun invoke() {
        val state = viewModel.state
        try {
            val history = viewModel.repository.fetchHistory(100, null, null)
            // An empty page leaves the existing list, hasMoreHistory and error banner untouched.
            if (!history.messages.isEmpty()) {
                val mapped = history.messages.map { viewModel.toMessage(it) }
                val combined = viewModel.removeDuplicates(mapped)
                state.update { current ->
                    current.copy(
                        messages = combined,
                        hasMoreHistory = history.hasMore,
                        tailTick = current.tailTick + 1,
                        errorBanner = null,
                    )
                }
            }
        } catch (e: MissingSessionException) {
            // Deliberately silent; only the loading flag is reset below.
        } catch (t: Throwable) {
            // Any other failure only logs; the state keeps its earlier messages and banner.
            Log.w("Doctor", "history load failed: ${t.message}")
        } finally {
            // Runs on success, empty page and every failure, so the history spinner never stays
            // on.
            state.update { it.copy(isLoadingHistory = false) }
        }
    }
}

/*
 * Adds journal rows to a lazy list and starts opening an attachment in the given coroutine scope.
 */
package app.ui2

import I.J2
import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.belromex.app.data.ApiClient
import org.belromex.app.data.JournalSession

internal fun LazyListScope.journalListItems(
    entries: List<JournalSession>,
    uiState: State<JournalListUiState>,
    onOpen: (JournalSession, String) -> Unit,
    onSelect: (JournalSession) -> Unit,
    actions: JournalListActions,
    expandedState: MutableState<Boolean>
) {
    // The loader item sits ahead of the entries while loading
    if (uiState.value.isLoadingMore) {
        item(key = "loader") { LoadingIndicator() }
    }
    // Lazy list keys must be unique, so two entries with the same id make Compose throw.
    items(entries, key = { it.id }) { entry ->
        JournalListRow(entry, onOpen, onSelect, actions, expandedState)
    }
}

internal fun onFormat(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    uri: MutableState<String?>,
    repository: ApiClient,
    context: Context,
    dialogService: J2,
    fmt: String
) {
    // The flag is cleared on the caller's thread before the coroutine starts, not when
    // openAttachment finishes.
    loading.value = false
    // openAttachment runs inside the launched coroutine, so onFormat returns without waiting for
    // it.
    scope.launch {
        openAttachment(uri, repository, fmt, context, dialogService)
    }
}

/*
 * Shows either one journal session's detail or the journal feed, depending on whether sessionState
 * holds a selection. sessionState is shared by both branches: picking an entry in the feed stores
 * it, and the detail screen's back action clears it, so each change recomposes into the other
 * branch. The feed branch draws a title row with the label and the caller's header, then shows an
 * error, a loading indicator or the entries, in that order of priority.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.belromex.app.data.ApiClient
import org.belromex.app.data.JournalSession

@Composable
fun JournalFeedContent(
    repository: ApiClient,
    query: String,
    sessionState: MutableState<JournalSession?>,
    textState: MutableState<String>,
    label: String,
    header: @Composable () -> Unit,
    errorState: State<String?>,
    entriesState: State<List<JournalSession>?>
) {
    Column(Modifier.fillMaxSize()) {
        val selected = sessionState.value
        if (selected != null) {
            // Setting the selection back to null on back makes the next recomposition fall through
            // to the feed branch.
            JournalDetailScreen(repository, selected, onBack = { sessionState.value = null }, docChunkText = textState.value)
        } else {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take all width the header leaves over, which pushes
                // the header to the row's end.
                Text(label, Modifier.padding(vertical = 8.dp).weight(1f), style = MaterialTheme.typography.titleLarge)

                header()
            }

            when {
                // The error is checked first, so it shows even when entries have already loaded.
                errorState.value != null -> ErrorText(errorState.value!!)
                // Null entries mean nothing has loaded yet; an empty list still goes to the pane.
                entriesState.value == null -> LoadingIndicator()
                else -> {
                    JournalFeedPane(
                        entries = entriesState.value!!,
                        query = query,
                        onSelect = { sessionState.value = it }
                    )
                }
            }
        }
    }
}

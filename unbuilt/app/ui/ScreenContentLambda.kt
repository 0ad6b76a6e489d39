/*
 * Draws one of three screen bodies from a single class, choosing the branch by kind so that one
 * set of fields serves several call sites. Each branch casts captured and the two states to the
 * types it needs, so a caller must pass values of matching types or the cast fails during
 * composition. Handlers are kept with remember, so the same lambda objects survive recomposition
 * instead of being rebuilt each frame.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.belromex.app.data.ApiClient
import org.belromex.app.ui.ErrorMessage
import org.belromex.app.ui.LoadingIndicator
import org.belromex.app.ui.PathScreen
import s.f_2
import app.ui2.JournalComposables
import screens.MenuItemsLambda
import screens.PathListItems

/**
 * Screen content selected by [kind]:
 * 0 shows the path screen for the api in [captured],
 * 1 shows the journal menu button with its dropdown,
 * any other value shows the path list, with [captured] as the item click handler.
 */
class ScreenContentLambda(
    @JvmField val captured: Any?,
    @JvmField val primaryState: MutableState<*>,
    @JvmField val secondaryState: MutableState<*>,
    @JvmField val kind: Int,
) {
    /**
     * Fixes kind to 1, the menu branch. The two states keep their positions, while captured moves
     * from the first argument to the last.
     */
    constructor(
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        captured: MutableState<*>,
    ) : this(captured, primaryState, secondaryState, 1)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Keyed on both state objects, so a new handler is built only when either state
                // object is replaced, not when their values change.
                val onSelect = remember(primaryState, secondaryState) {
                    SelectionLambda(primaryState, secondaryState, 1)
                }
                // Throws ClassCastException if captured is not an ApiClient.
                PathScreen(captured as ApiClient, onSelect)
            }
            1 -> Box {
                // Has no keys, so the action keeps the primaryState it first saw even if a
                // different state object is passed later.
                val onOpenMenu = remember { StateAction(primaryState, 9) }
                // A true value in secondaryState disables the button, and a null value makes the
                // Boolean cast fail.
                IconButton(
                    onClick = onOpenMenu,
                    enabled = !(secondaryState.value as Boolean),
                    content = JournalComposables.menuIcon,
                )
                // The same Boolean state drives expansion and is the state that both remembered
                // actions receive.
                val expanded = primaryState.value as Boolean
                val onDismissMenu = remember { StateAction(primaryState, 10) }
                DropdownMenu(expanded = expanded, onDismissRequest = onDismissMenu) {
                    // secondaryState is passed before primaryState here. The trailing (this)
                    // invokes the built lambda with the DropdownMenu's ColumnScope as its
                    // receiver.
                    MenuItemsLambda(secondaryState, primaryState, captured as MutableState<*>, 1)(this)
                }
            }
            else -> Column(f_2.h(Modifier.fillMaxSize())) {
                // Shared by the title and the list so their horizontal edges line up.
                val horizontalPadding = 20.dp
                Text(
                    stringResource(2131361940),
                    Modifier.padding(horizontal = horizontalPadding, vertical = 12.dp),
                    style = MaterialTheme.typography.titleLarge,
                )
                // A null list means the data is still loading.
                val items = primaryState.value as List<*>?
                if ((secondaryState.value as String?) != null) {
                    // An error string takes priority: with items [a, b] and error "x", only the
                    // error is shown.
                    ErrorMessage(secondaryState.value as String)
                } else if (items == null) {
                    LoadingIndicator()
                } else if (items.isEmpty()) {
                    // A non-null empty list shows a message instead of an empty LazyColumn.
                    ErrorMessage(stringResource(2131361943))
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val onItemClick = captured as (Any?) -> Unit
                    // A new list instance or a new handler rebuilds the item content.
                    val listContent = remember(items, onItemClick) { PathListItems(items, onItemClick, 1) }
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(horizontal = horizontalPadding, vertical = 8.dp),
                        content = listContent,
                    )
                }
            }
        }
    }
}

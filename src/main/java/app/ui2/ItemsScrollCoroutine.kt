package app.ui2

import androidx.compose.foundation.lazy.LazyListState

/**
 * Animates [listState] to the last index of [items].
 */
suspend fun itemsScrollCoroutine(listState: LazyListState, items: List<Any?>) {
    // An empty list gives lastIndex -1, which no item has, so nothing scrolls then.
    val last = items.lastIndex
    if (last >= 0) listState.animateScrollToItem(last)
}

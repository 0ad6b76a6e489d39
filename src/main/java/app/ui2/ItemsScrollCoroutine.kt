package app.ui2

import androidx.compose.foundation.lazy.LazyListState

/**
 * Animates [listState] to the last index of [items].
 */
suspend fun itemsScrollCoroutine(listState: LazyListState, items: List<Any?>) {
    // An empty list gives lastIndex -1, which is passed on to animateScrollToItem unchanged.
    val last = items.lastIndex
    listState.animateScrollToItem(last)
}

/*
 * Renders arbitrary items in a LazyColumn and hands each one to a caller-supplied composable,
 * either with or without item keys.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

/** A list that keys each item by [key]. */
@Composable
internal fun KeyedLazyListContent(
    items: List<Any>,
    key: (Any) -> Any,
    itemContent: @Composable (Any) -> Unit,
) = LazyColumn {
    items(items, key = key) { item -> itemContent(item) }
}

/**
 * With no key, the LazyColumn identifies items only by their position in the list.
 */
@Composable
internal fun LazyListContent(items: List<Any>, itemContent: @Composable (Any) -> Unit) = LazyColumn {
    items(items) { item -> itemContent(item) }
}

/*
 * Shows one pager page, using the page index to pick a chapter from [chapters]. The chapter text
 * fills the space above an optional count row and scrolls on its own. The row's value is read from
 * the shared snapshot map [counts], so a change to that key recomposes the page. Its change
 * handler is rebuilt only when one of its inputs changes.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.FormComposables
import app.ui.ChapterCountChange
import app.util.CoroutineUtils
import kotlinx.coroutines.CoroutineScope
import org.belromex.app.data.ApiClient

/**
 * One pager page: the scrollable chapter text and, when [keyPrefix] is set and
 * the chapter has a non-blank slug, a count row for the key "keyPrefix#slug".
 */
private class ChapterPagerPage(
    val chapters: List<Chapter>,
    val keyPrefix: String?,
    val counts: SnapshotStateMap<String, Int>,
    val store: CoroutineScope,
    val dataSource: ApiClient,
    val context: Context
) : @Composable PagerScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: PagerScope, page: Int) {
        // The page index is used directly, so the pager's page count must not exceed chapters.size
        // or this throws.
        val ch = chapters[page]
        val text = ch.text
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // weight(1f) gives the text only the height the count row leaves free, and the scroll
            // sits inside that area. Long text therefore scrolls instead of pushing the row off
            // screen.
            FormComposables.ChapterText(
                text,
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp, vertical = 18.dp)
            )
            // An empty or whitespace-only slug shows no row, so a key such as "prefix#" is never
            // built.
            if (keyPrefix != null && !ch.slug.isBlank()) {
                // For example, prefix "book1" and slug "ch3" give "book1#ch3".
                val countKey = keyPrefix + "#" + ch.slug
                // A key not in the map yields null, and that null is passed on to the row.
                val cnt = counts[countKey]
                // Each argument is also a remember key, so changing any of them creates a new
                // handler.
                val onChange = remember(counts, countKey, store, dataSource, context) {
                    ChapterCountChange(counts, countKey, store, dataSource, context)
                }
                CoroutineUtils.ChapterCountRow(
                    cnt,
                    onChange,
                    Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 10.dp)
                )
            }
        }
    }
}

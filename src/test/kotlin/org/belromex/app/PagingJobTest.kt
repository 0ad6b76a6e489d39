package org.belromex.app

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagingJobTest : JobTest() {
    override val replyDelayMs = 0L

    @Test
    fun scrollingToTheTopLoadsTheOlderPage() {
        val token = storeSession()
        // 51 exchanges: 102 turns, two more than the first page of 100.
        for (i in 1..51) call("/message", token, post = """{"message":"m${"%03d".format(i)}"}""")
        launch()
        waitForText("m051", substring = true)
        compose.waitUntil(10_000) {
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            compose.onAllNodes(hasText("m001")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}

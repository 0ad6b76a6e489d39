/*
 * Checks paging of chat history. The first test posts more turns than fit in one page and scrolls
 * to the top until the oldest turn appears. The second slows the server only after the first page
 * is shown, so the older-page request is still pending while the test jumps to the bottom and
 * sends a message. It then checks that both the tall last turn and the new message are laid out on
 * screen within that 8 s window.
 */
package org.belromex.app

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PagingJobTest : JobTest() {
    /**
     * Replies come at once, so the 51 setup posts and the first page load are quick.
     */
    override val replyDelayMs = 0L

    @Test
    fun scrollingToTheTopLoadsTheOlderPage() {
        val token = storeSession()
        // 51 exchanges: 102 turns, two more than the first page of 100.
        for (i in 1..51) call("/message", token, post = """{"message":"m${"%03d".format(i)}"}""")
        launch()
        waitForText("m051", substring = true)
        // Each attempt scrolls to index 0 again, because rows added above by the older page move
        // the start of the list.
        compose.waitUntil(10_000) {
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            compose.onAllNodes(hasText("m001")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun whileTheOlderPageLoadsTheTailStillComesIntoView() {
        val token = storeSession()
        for (i in 1..50) call("/message", token, post = """{"message":"m${"%03d".format(i)}"}""")
        // The last exchange is taller than the screen, so landing one row short hides the tail.
        call("/message", token, post = """{"message":"конец${"\\nстрока".repeat(60)}"}""")
        launch()
        waitForText("Вы написали: «конец", substring = true)
        // Set only after the first page is shown, so the older-page request is the one that waits
        // 8 s.
        server.replyDelayMs = 8_000
        val loadingSince = System.currentTimeMillis()
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        waitForText("Цей, що давно")

        // The jump-to-bottom button is the only button without a label.
        compose.onNode(
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        ).performClick()
        // The tail counts only once it has non-empty bounds, not merely when it is in the
        // semantics tree.
        waitUntilShown(hasText("Вы написали: «конец", substring = true))

        compose.onNode(hasSetTextAction()).performTextInput("новое")
        waitFor(hasContentDescription("Отправить"))
        compose.onNodeWithContentDescription("Отправить").performClick()
        // Excluding nodes with a set-text action makes the match the sent turn and not the text
        // field.
        waitUntilShown(hasText("новое") and !hasSetTextAction())
        // Less than 8 s since the scroll means the send and the jump to the tail did not wait for
        // the older page.
        assertTrue("the older page is still loading", System.currentTimeMillis() - loadingSince < 8_000)
    }

    /**
     * Unlike waitFor, a node counts only when it is laid out with non-empty bounds, and the wait
     * gives up after 3 s.
     */
    private fun waitUntilShown(matcher: SemanticsMatcher) = compose.waitUntil(3_000) {
        compose.onAllNodes(matcher).fetchSemanticsNodes().any { !it.boundsInRoot.isEmpty }
    }
}

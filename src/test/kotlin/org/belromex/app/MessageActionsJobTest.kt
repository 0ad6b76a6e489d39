/*
 * Exercises the long-press menu on chat turns: it copies the reply to the clipboard, hides the
 * user's message so it stays gone after a relaunch, and adds the reply to the diary without the
 * diary prompt appearing in the chat.
 */
package org.belromex.app

import android.content.ClipboardManager
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageActionsJobTest : JobTest() {
    /**
     * Scrolls the list until the matching turn is composed, long-presses it, and waits for the
     * menu, using its Копировать item as the sign that it is open.
     */
    private fun actions(text: String, substring: Boolean = false) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(text, substring = substring))
        compose.onNode(hasText(text, substring = substring)).performTouchInput { longClick() }
        waitForText("Копировать")
    }

    @Test
    fun copiesHidesForGoodAndAddsToTheDiary() {
        val token = storeSession()
        // Posted before launch so the exchange reaches the screen from history.
        call("/message", token, post = """{"message":"Запомни это"}""")
        launch()
        val reply = "Вы написали: «Запомни это»"
        waitForText(reply, substring = true)

        actions(reply, substring = true)
        compose.onNodeWithText("Копировать").performClick()
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Only the start is checked, because the reply is also matched as a substring on screen.
        assertEquals(true, clip.startsWith(reply))

        actions("Запомни это")
        compose.onNodeWithText("Скрыть").performClick()
        waitUntilGone(hasText("Запомни это"))
        // A fresh launch reloads history; the message stays out only because its hidden key was
        // stored.
        launch()
        waitForText(reply, substring = true)
        compose.onNode(hasText("Запомни это")).assertDoesNotExist()

        actions(reply, substring = true)
        compose.onNodeWithText("Добавить в дневник").performClick()
        waitForText("Записал в дневник", substring = true)
        // The prompt the add-to-diary action sends must not appear as a chat turn.
        compose.onNode(hasText("Сохрани в дневник", substring = true)).assertDoesNotExist()
        compose.onNodeWithText("Дневник").performClick()
        waitForText(reply, substring = true)
    }
}

/*
 * Drives the whole app through its Compose UI with JobTest's helpers. It covers sending a message
 * and watching the status and then the echoed reply, a revoked token's banner whose button leads
 * to Settings, and logging out from the menu.
 */
package org.belromex.app

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.belromex.app.data.Settings
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatJobTest : JobTest() {
    override val replyDelayMs = 1_500L

    /**
     * Waits for the "Отправить" description because InputBar shows the Send button only once the
     * field holds non-blank text.
     */
    private fun send(text: String) {
        compose.onNode(hasSetTextAction()).performTextInput(text)
        waitFor(hasContentDescription("Отправить"))
        compose.onNodeWithContentDescription("Отправить").performClick()
    }

    @Test
    fun sendsAMessageShowsTheStatusThenTheStreamedReply() {
        storeSession()
        launch()
        waitForText("Сообщение")
        send("Как дела?")
        waitForText("Как дела?")
        waitForText("Думаю…", substring = true)
        waitForText("Вы написали: «Как дела?»", substring = true)
        // The status pill must be gone once the reply has finished streaming.
        waitUntilGone(hasText("Думаю…", substring = true))
    }

    @Test
    fun rejectedSessionShowsTheBannerWhoseButtonOpensSettings() {
        Settings(context).prefs.edit().putString("token", "revoked").commit()
        launch()
        waitForText("Сообщение")
        send("Привет")
        waitForText("Сессия недействительна — войдите заново")
        compose.onNodeWithText("Настройки").performClick()
        waitForText("Тема")
    }

    @Test
    fun logOutFromTheMenuClearsTheAccountAndChat() {
        val token = storeSession()
        // Posted straight to the server before launch, so the message can reach the screen only
        // through the loaded history.
        call("/message", token, post = """{"message":"Старое"}""")
        launch()
        waitForText("Вы написали: «Старое»", substring = true)
        compose.onNodeWithContentDescription("Меню").performClick()
        compose.onNodeWithText("Выйти").performClick()
        waitForText("Войти через Telegram")
        // After logout, both the stored token and the previously shown messages must be gone.
        assertNull(Settings(context).prefs.getString("token", null))
        compose.onNodeWithText("Вы написали: «Старое»", substring = true).assertDoesNotExist()
    }
}

/*
 * Checks what the app opens with: with no stored session, only the Telegram sign-in button is
 * expected. After storeSession and a second launch, the chat shows with its Дневник and Профиль
 * tabs and the Сообщение field.
 */
package org.belromex.app

import androidx.compose.ui.test.onNodeWithText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartJobTest : JobTest() {
    @Test
    fun opensLoginWithoutTokenAndChatWithTabsOnceSignedIn() {
        launch()
        compose.onNodeWithText("Войти через Telegram").assertExists()

        storeSession()
        launch()
        waitForText("Чат")
        compose.onNodeWithText("Дневник").assertExists()
        compose.onNodeWithText("Профиль").assertExists()
        compose.onNodeWithText("Сообщение").assertExists()
    }
}

package org.belromex.app

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import java.time.ZoneId
import okhttp3.Request
import org.belromex.app.data.MeResponse
import org.belromex.app.data.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileJobTest : JobTest() {
    @Test
    fun editsNameAndZoneOpensSettingsAndDeletesAccount() {
        val token = storeSession()
        // The name is read from the server before launch, to match the row against.
        val firstName = me(token).firstName!!
        launch()
        waitForText("Сообщение")
        tab("Профиль").performClick()

        // The server's name, and the device zone that the app stores for a user without one.
        waitForText(firstName)
        // The user starts without a zone, so the app stores the device zone; the server must then
        // have it too.
        val deviceZone = ZoneId.systemDefault().id
        waitFor(rowMatcher("Часовой пояс", deviceZone))
        assertEquals(deviceZone, me(token).tz)

        // Name: row -> dialog -> save; the row and the server have the new name.
        row("Имя", firstName).performClick()
        waitFor(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("Мария")
        compose.onNodeWithText("Сохранить").performClick()
        waitFor(rowMatcher("Имя", "Мария"))
        assertEquals("Мария", me(token).displayName)

        // Time zone: row -> pick one from the list; the row and the server have it.
        val zone = if (deviceZone == "America/Anchorage") "America/Adak" else "America/Anchorage"
        row("Часовой пояс", deviceZone).performClick()
        waitFor(hasText(zone) and hasClickAction())
        compose.onNode(hasText(zone) and hasClickAction()).performClick()
        waitFor(rowMatcher("Часовой пояс", zone))
        assertEquals(zone, me(token).tz)

        // Settings from the Profile, and its Back returns to the Profile.
        row("Настройки").performClick()
        waitForText("Палитра")
        compose.onNodeWithText("Назад").performClick()
        waitFor(rowMatcher("Имя", "Мария"))
        // Back on the Profile, which loads /me again.
        waitUntilGone(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))

        // Delete the account: Login, the token is forgotten here and revoked on the server.
        compose.onNodeWithText("Удалить аккаунт").performScrollTo().performClick()
        // A confirmation step follows before the delete.
        waitForText("Удалить")
        compose.onNodeWithText("Удалить").performClick()
        waitForText("Войти через Telegram")
        assertNull(Settings(context).prefs.getString("token", null))
        // The old token is now refused by the server with 401.
        assertEquals(401, status("/me", token))
    }

    private fun tab(label: String) = compose.onNode(hasText(label) and hasClickAction())

    /** A clickable Profile row with [label] and, when given, the [value] under it. */
    private fun rowMatcher(label: String, value: String? = null) =
        hasText(label) and hasClickAction() and (if (value != null) hasText(value) else hasText(label))

    private fun row(label: String, value: String? = null) = compose.onNode(rowMatcher(label, value))

    private fun me(token: String) = json.decodeFromString(MeResponse.serializer(), call("/me", token))

    /**
     * Returns the status code instead of the body.
     */
    private fun status(path: String, token: String): Int =
        http.newCall(Request.Builder().url(server.baseUrl + path).header("Authorization", "Bearer $token").build())
            .execute().use { it.code }
}

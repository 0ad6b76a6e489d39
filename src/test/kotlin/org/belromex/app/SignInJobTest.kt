/*
 * Covers sign-in from the Login screen. The button opens a link, and the test confirms it the way
 * a browser would while the app polls on the main looper. The tests also check that closing the
 * activity during polling shows no toast, and that a failed init shows a toast and leaves the
 * button enabled. Because the looper's clock only moves when the test idles it, every wait
 * advances the main looper itself.
 */
package org.belromex.app

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.belromex.app.data.AuthPollResponse
import org.belromex.app.data.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInJobTest : JobTest() {
    @Test
    fun signsInThroughTheOpenedLinkAndShowsChatWithHistory() {
        launch()
        // The link's state query parameter is what the app polls with, and the test reuses it
        // below to get the same token.
        val link = tapSignInForLink()
        assertEquals(Intent.ACTION_VIEW, link.action)
        // The browser opens the link, which confirms the sign-in; the account already has a turn.
        call(link.data.toString().removePrefix(server.baseUrl))
        val state = link.data!!.getQueryParameter("state")
        val token = json.decodeFromString(AuthPollResponse.serializer(), call("/auth/poll?state=$state")).token
        // Posted before the app's poll succeeds, so the chat that opens already has this turn in
        // history.
        call("/message", token, post = """{"message":"Привет"}""")

        // The app polls every 1.5 s on the main looper, whose clock moves as the test idles it.
        compose.waitUntil(10_000) {
            // Without advancing the looper by 500 ms per check, the app's poll timer never fires.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            compose.onAllNodes(hasText("Вы написали: «Привет»", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }
        assertEquals("Вход выполнен", ShadowToast.getTextOfLatestToast())
        assertEquals(token, Settings(context).prefs.getString("token", null))
        // The username the server gives this account is stored next to the token.
        assertEquals("guest1", Settings(context).prefs.getString("username", null))
    }

    @Test
    fun leavingWhilePollingShowsNoFailure() {
        launch()
        tapSignInForLink()
        scenario().close()
        // Two seconds covers more than one poll interval after the activity closed, so any poll
        // still running would have shown its toast by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedInitToastsAndLeavesTheButtonUsable() {
        launch()
        // With the server stopped before the tap, /auth/init cannot connect.
        server.stop()
        compose.onNodeWithText("Войти через Telegram").performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each check idles the main looper so a toast posted there appears; only the prefix of
            // the failure text is matched.
            ShadowToast.getTextOfLatestToast()?.startsWith("Не удалось войти") == true
        }
        compose.onNodeWithText("Войти через Telegram").assertIsEnabled()
    }

    /** Taps the sign-in button and returns the link that it opens. */
    private fun tapSignInForLink(): Intent {
        // Waits up to 10 s, idling the main looper on each check, until the app has started an
        // activity, and returns that intent; a timeout fails before the non-null assertion.
        compose.onNodeWithText("Войти через Telegram").performClick()
        var link: Intent? = null
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            link = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            link != null
        }
        return link!!
    }
}

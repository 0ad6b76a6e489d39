/*
 * Checks two device-local stores without starting the UI: the keys HiddenMessages builds and
 * stores for hidden chat messages, and the settings read through Settings and MainActivity. Each
 * check builds a new HiddenMessages or Settings on the same application context, so a passing
 * assertion shows the value was read from shared storage and not from one object's memory.
 * FakeAndroidKeyStore is installed before each test.
 */
package org.belromex.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.belromex.app.data.HiddenMessages
import org.belromex.app.data.Settings
import org.belromex.app.ui.ChatMessage
import org.belromex.app.ui.ChatState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.keystore.FakeAndroidKeyStore

/** The device-local stores the jobs rest on: hidden-message keys and the settings. */
@RunWith(RobolectricTestRunner::class)
class LocalStoresTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun keystore() = FakeAndroidKeyStore.install()

    @Test
    fun hiddenKeysTellMessagesApartAndPersist() {
        // A null thread id shows up as local, and the key is role, thread and text joined by bars.
        assertEquals("assistant|local|hi", HiddenMessages.stableKey("assistant", null, "hi"))
        val long = "x".repeat(130)
        // Two texts that agree in their first 130 characters get the same key, so only a prefix of
        // at most 130 characters counts.
        assertEquals(HiddenMessages.stableKey("user", "t1", long), HiddenMessages.stableKey("user", "t1", long + "tail"))
        // The role is part of the key, so a user message and an assistant message with the same
        // text stay apart.
        assertFalse(HiddenMessages.stableKey("user", "t1", "a") == HiddenMessages.stableKey("assistant", "t1", "a"))

        val key = HiddenMessages.stableKey("user", "t1", "a")
        HiddenMessages(context).hide(key)
        assertTrue(HiddenMessages(context).isHidden(key))
        val shown = ChatMessage(1, ChatMessage.Role.USER, "b", stableKey = "user|t2|b")
        // visibleMessages drops each message whose stableKey is in hiddenKeys, so only the one
        // keyed user|t2|b is left.
        val state = ChatState(messages = listOf(ChatMessage(0, ChatMessage.Role.USER, "a", stableKey = key), shown), hiddenKeys = HiddenMessages(context).all())
        assertEquals(listOf(shown), state.visibleMessages)
        HiddenMessages(context).unhide(key)
        assertFalse(HiddenMessages(context).isHidden(key))
    }

    @Test
    fun voiceFallsBackToTheFirstAndSurvivesLogOut() {
        val settings = Settings(context)
        // With nothing stored, ttsVoice is the id of the first Settings.voices entry, and an id
        // that is not in the list falls back to it too.
        assertEquals(Settings.voices.first().first, settings.ttsVoice)
        settings.prefs.edit().putString("tts_voice", "gone").commit()
        assertEquals(Settings.voices.first().first, settings.ttsVoice)

        settings.prefs.edit().putString("tts_voice", Settings.voices[2].first).putString("token", "t").putString("username", "u").commit()
        assertTrue(settings.isConfigured())
        // clearAccount removes the token and the username but keeps the voice, which is read back
        // below through a new Settings.
        settings.clearAccount()
        assertFalse(settings.isConfigured())
        assertNull(settings.prefs.getString("username", null))
        assertEquals(Settings.voices[2].first, Settings(context).ttsVoice)
    }

    @Test
    fun sessionNeedsANonBlankToken() {
        val settings = Settings(context)
        // readBaseUrlAndToken answers null when the token is missing or blank; otherwise it pairs
        // baseUrl with the token.
        assertNull(MainActivity.readBaseUrlAndToken(settings))
        settings.prefs.edit().putString("token", " ").commit()
        assertNull(MainActivity.readBaseUrlAndToken(settings))
        settings.prefs.edit().putString("token", "t").commit()
        assertEquals(settings.baseUrl to "t", MainActivity.readBaseUrlAndToken(settings))
    }
}

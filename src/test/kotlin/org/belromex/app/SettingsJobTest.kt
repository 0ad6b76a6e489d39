/*
 * Changes the theme, palette and voice from Settings opened through the chat menu. It checks each
 * choice in the preferences and, for the theme and palette, in a pixel drawn from the live view.
 * It then checks that Back returns to the chat and that a relaunch keeps all three choices. The
 * local scenario field holds the activity from launch() so backgroundPixel can draw its views.
 */
package org.belromex.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.belromex.app.data.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobTest : JobTest() {
    /**
     * Reassigned from each launch(), so backgroundPixel always draws the current activity.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Test
    fun appliesThemeAndPaletteAtOnceKeepsVoiceAndReturnsToChat() {
        storeSession()
        scenario = launch()
        openSettingsFromChat()
        // The colour before any change, so the check below shows the choice redrew the screen at
        // once and not only on the next launch.
        val before = backgroundPixel()

        // Dark coffee: stored and drawn at once.
        compose.onNodeWithText("Тёмная").performClick()
        compose.onNodeWithText("Кофе").performClick()
        compose.onNodeWithText("Тёмная").assertIsSelected()
        compose.onNodeWithText("Кофе").assertIsSelected()
        val prefs = Settings(context).prefs
        assertEquals("dark", prefs.getString("theme_mode", null))
        assertEquals("coffee", prefs.getString("palette", null))
        assertNotEquals(before, backgroundPixel())
        assertEquals(COFFEE_DARK_BACKGROUND, backgroundPixel())

        // The voice of the call's replies.
        compose.onNodeWithText("Tomas").performClick()
        compose.onNodeWithText("Tomas").assertIsSelected()
        compose.onNodeWithText("Elric Vance").assertIsNotSelected()
        // The stored voice is the id paired with Tomas, compared exactly as written.
        assertEquals("vQxSi2EuaRWwBw3nn6dK", Settings(context).ttsVoice)

        // Back returns to the Chat that opened Settings.
        compose.onNodeWithText("Назад").performClick()
        waitForText("Сообщение")

        // A restart keeps all three.
        scenario = launch()
        openSettingsFromChat()
        compose.onNodeWithText("Тёмная").assertIsSelected()
        compose.onNodeWithText("Кофе").assertIsSelected()
        compose.onNodeWithText("Tomas").assertIsSelected()
        assertEquals(COFFEE_DARK_BACKGROUND, backgroundPixel())
    }

    private fun openSettingsFromChat() {
        waitForText("Сообщение")
        compose.onNodeWithContentDescription("Меню").performClick()
        compose.onNodeWithText("Настройки").performClick()
        waitForText("Палитра")
    }

    /** The colour of the screen's top right corner, where only the background is drawn. */
    private fun backgroundPixel(): Int {
        compose.waitForIdle()
        var pixel = 0
        scenario.onActivity { activity ->
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixel = bitmap.getPixel(view.width - 2, 2)
        }
        return pixel
    }

    private companion object {
        /** DoctorTheme's dark coffee background. */
        val COFFEE_DARK_BACKGROUND = androidx.compose.ui.graphics.Color(0xFF1B1612).toArgb()
    }
}

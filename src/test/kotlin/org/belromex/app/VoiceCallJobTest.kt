package org.belromex.app

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stub.recorder.RecordingMediaRecorder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingMediaRecorder::class])
class VoiceCallJobTest : JobTest() {
    @Test
    fun holdToTalkSpeaksTheReplyAndCloseReturnsToChatWithHistory() {
        // Granted up front, so holding the button records at once with no permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Robolectric's player plays any source for a second; the size of each TTS file it is
        // given is kept.
        val played = mutableListOf<Long>()
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played += ttsFiles().filter { source == DataSource.toDataSource(it.absolutePath) }.sumOf { it.length() }
            // A duration of 1000 ms with no preparation delay.
            ShadowMediaPlayer.MediaInfo(1_000, 0)
        }
        storeSession()
        launch()
        waitForText("Сообщение")

        compose.onNodeWithContentDescription("Голосовой звонок").performClick()
        waitForText("Зажми и говори")
        compose.onNodeWithContentDescription("Зажми и говори").performTouchInput { down(center) }
        waitForText("Слушаю…")
        compose.onNodeWithContentDescription("Отпусти чтобы отправить").performTouchInput { up() }

        // The stand-in recording is 2072 bytes; the stub transcribes it as its size.
        waitForText("Вы: Голосовое сообщение, 2072 байт")
        waitForText("Вы написали: «Голосовое сообщение, 2072 байт»", substring = true)
        // The player's clock runs on the main looper; once it completes, the WAV is deleted and the
        // call is ready for the next press.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // All three must hold at once: something was played, its file is gone, and the button
            // is back.
            played.isNotEmpty() && ttsFiles().isEmpty() && hasNode("Зажми и говори")
        }
        // The one reply is played from exactly one source.
        assertEquals(1, played.size)
        // More than the 44-byte WAV header, so the played file held samples.
        assertTrue("the server's WAV was played", played[0] > 44)

        // The close button is the call screen's only clickable node.
        compose.onNode(hasClickAction()).performClick()
        waitForText("Сообщение")
        // History keeps the reply's chunks as one message.
        waitForText("Вы написали: «Голосовое сообщение, 2072 байт»", substring = true)
        // The transcript stays in history as the user's own message.
        compose.onNodeWithText("Голосовое сообщение, 2072 байт").assertExists()
    }

    /**
     * listFiles gives null when the cache folder is missing, hence orEmpty.
     */
    private fun ttsFiles() = context.cacheDir.listFiles { f -> f.name.startsWith("tts_") }.orEmpty().toList()

    /**
     * Unlike assertExists, this returns false instead of throwing when no node matches.
     */
    private fun hasNode(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
}

/*
 * Drives the chat screen's voice-note button under Robolectric, with RecordingMediaRecorder
 * writing a recording when it stops. In one case the microphone permission is granted; the test
 * taps once to record and once to stop, then expects the transcribing pill, the transcript as the
 * user's message and the server's echo of it. In the other case the permission is denied and the
 * test answers the app's request itself; it then expects a toast and no recording. Both cases
 * store a session, launch, and wait for the message field before touching the button.
 */
package org.belromex.app

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stub.recorder.RecordingMediaRecorder

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingMediaRecorder::class])
class VoiceNoteJobTest : JobTest() {
    // Long enough for the transcribing pill to be seen.
    override val replyDelayMs = 1_000L

    @Test
    fun recordsOnTapAndSendsTheTranscriptOnSecondTap() {
        // Granted up front, so the tap can start recording without a permission request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        storeSession()
        launch()
        waitForText("Сообщение")

        compose.onNodeWithContentDescription("Голосовое сообщение").performClick()
        // Polls until the stop button shows that recording has begun.
        compose.waitUntil(5_000) { exists("Остановить запись") }
        compose.onNodeWithContentDescription("Остановить запись").performClick()
        waitForText("Распознаю голосовое…", substring = true)

        // The stand-in recording is 2072 bytes; the stub transcribes it as its size.
        waitForText("Голосовое сообщение, 2072 байт")
        // This is the first chunk that StubServer.reply returns for a text message, so it proves
        // the transcript was sent as a chat message.
        waitForText("Вы написали: «Голосовое сообщение, 2072 байт»")
        compose.onNodeWithContentDescription("Голосовое сообщение").assertExists()
    }

    @Test
    fun deniedPermissionToastsAndDoesNotRecord() {
        shadowOf(context as Application).denyPermissions(Manifest.permission.RECORD_AUDIO)
        storeSession()
        val scenario = launch()
        waitForText("Сообщение")

        compose.onNodeWithContentDescription("Голосовое сообщение").performClick()
        // Lets the app's permission request reach the shadow activity before the test reads it.
        compose.waitForIdle()
        // No dialog answers under Robolectric: deny the request as the phone's dialog would.
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
            activity.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED),
            )
        }
        compose.waitForIdle()

        assertEquals(context.getString(R.string.voice_permission_required), ShadowToast.getTextOfLatestToast())
        compose.onNodeWithContentDescription("Голосовое сообщение").assertExists()
        // No node with this description means recording never began.
        assertEquals(0, compose.onAllNodes(androidx.compose.ui.test.hasContentDescription("Остановить запись")).fetchSemanticsNodes().size)
    }

    private fun exists(description: String) =
        compose.onAllNodes(androidx.compose.ui.test.hasContentDescription(description)).fetchSemanticsNodes().isNotEmpty()
}

/*
 * Walks the photo attachment flow: it picks a generated PNG, removes it, picks it again and sends
 * it. It then checks that a relaunch shows the turn from history with its image loaded, and that a
 * file one byte over 10 MiB is refused with a toast. pick stands in for the system picker by
 * answering the activity-for-result that the attach tap started.
 */
package org.belromex.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhotoJobTest : JobTest() {
    /** Picks [file] in the system photo picker that the attach button opens. */
    private fun pick(file: File) {
        compose.onNodeWithContentDescription("Прикрепить фото").performClick()
        compose.waitForIdle()
        scenario().onActivity { activity ->
            val request = shadowOf(activity).nextStartedActivityForResult
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    @Test
    fun attachesPreviewsClearsSendsAndShowsTheStoredImageInHistory() {
        storeSession()
        launch()
        waitForText("Сообщение")
        // An 8×8 RGB PNG encoded on the JVM; its byte count is what the server's reply repeats.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val photo = File(context.cacheDir, "photo.png").apply { writeBytes(png) }

        pick(photo)
        waitFor(hasContentDescription("Прикреплённое фото"))
        compose.onNodeWithContentDescription("Убрать фото").performClick()
        waitUntilGone(hasContentDescription("Убрать фото"))

        pick(photo)
        waitFor(hasContentDescription("Отправить"))
        compose.onNodeWithContentDescription("Отправить").performClick()
        waitForText("Получил изображение: ${png.size} байт.", substring = true)

        // After a reload the turn comes from history, its image from /image/{file}.
        launch()
        waitForText("Что на этой картинке?")
        // The 🖼 placeholder going away shows that the history image loaded.
        waitUntilGone(hasText("🖼"))

        // 10 * 1024 * 1024 + 1 bytes is one byte past the limit, so the app answers with the toast
        // instead of attaching the file.
        pick(File(context.cacheDir, "big.jpg").apply { writeBytes(ByteArray(10 * 1024 * 1024 + 1)) })
        compose.waitUntil { ShadowToast.getTextOfLatestToast() == "Фото больше 10 МБ" }
    }
}

/*
 * Exercises ChatViewModel directly, without UI. It checks which sends the view model ignores or
 * holds back, and which banner keyword each failure leaves in errorBanner. Every wait goes through
 * idleUntil, which runs the main looper while polling.
 */
package org.belromex.app

import android.net.Uri
import android.os.Looper
import app.ui.StartupSupplier
import kotlin.concurrent.thread
import org.belromex.app.data.ApiClient
import org.belromex.app.data.HiddenMessages
import org.belromex.app.data.Settings
import org.belromex.app.ui.ChatViewModel
import org.belromex.app.ui.PendingImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The send guards and the error keywords of the chat's view model, against the server replacement. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest : JobTest() {
    override val replyDelayMs = 1_000L

    private fun viewModel() = ChatViewModel(ApiClient(StartupSupplier(Settings(context), 0)), HiddenMessages(context))

    /**
     * Polls every 10 ms for up to 10 s and runs the pending main-looper tasks on each pass; check
     * throws IllegalStateException on timeout.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun blankIsIgnoredImageAloneGetsThePromptAndASecondSendWaits() {
        val token = storeSession()
        val vm = viewModel()
        idleUntil { !vm.state.value.isLoadingHistory }
        vm.send("   ")
        assertTrue(vm.state.value.messages.isEmpty())
        assertFalse(vm.state.value.isInFlight)

        val image = PendingImage(byteArrayOf(1, 2, 3), "image/png", Uri.parse("content://photos/1"))
        vm.attachImage(image)
        // Empty text with an image still sends: one message with empty text is added and the
        // request is in flight.
        vm.send("")
        assertEquals("", vm.state.value.messages.single().text)
        assertTrue(vm.state.value.isInFlight)

        vm.attachImage(image)
        // Because the first send is still in flight, this one is dropped: the list still holds one
        // message and the reattached image stays pending.
        vm.send("ещё")
        assertEquals(1, vm.state.value.messages.size)
        assertEquals(image, vm.state.value.pendingImage)

        idleUntil { !vm.state.value.isInFlight }
        val history = call("/history", token)
        // The stored user text is the prompt "Что на этой картинке?", so an image-only send goes
        // out with that text; the history string serves as the failure message.
        assertTrue(history, history.contains("\"text\":\"Что на этой картинке?\",\"ts\"") && history.contains("imageFilename"))
    }

    @Test
    fun failuresBecomeBannerKeywords() {
        Settings(context).prefs.edit().putString("token", "revoked").commit()
        val rejected = viewModel()
        rejected.send("x")
        idleUntil { rejected.state.value.errorBanner != null }
        assertEquals("auth_invalid", rejected.state.value.errorBanner)

        val token = storeSession()
        val vm = viewModel()
        val other = thread { call("/message", token, post = """{"message":"first"}""") }
        // Gives the direct request a 300 ms head start so it is the one in progress when the view
        // model sends, which yields "busy".
        Thread.sleep(300)
        vm.send("second")
        idleUntil { vm.state.value.errorBanner != null }
        assertEquals("busy", vm.state.value.errorBanner)
        other.join()

        vm.clearError()
        // With the server stopped, the failure keyword starts with "network:" followed by further
        // text.
        server.stop()
        vm.send("third")
        idleUntil { vm.state.value.errorBanner != null }
        assertTrue(vm.state.value.errorBanner!!, vm.state.value.errorBanner!!.startsWith("network:"))
    }
}

/*
 * Calls RemoteImageCache.load in three situations that must each give null and not throw: with no
 * token, with a token but nothing listening on the base_url port, and with StubServer running
 * there. runBlocking lets the suspending load run inside a plain JUnit test.
 */
package org.belromex.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.ui.StartupSupplier
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.belromex.app.data.RemoteImageCache
import org.belromex.app.data.Settings
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.StubServer
import stub.keystore.FakeAndroidKeyStore

/** A history image that can't be had shows the placeholder: load answers null, never throws. */
@RunWith(RobolectricTestRunner::class)
class RemoteImageCacheTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var settings: Settings

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        settings = Settings(context)
    }

    @Test
    fun failuresAnswerNull() = runBlocking {
        // The supplier shares this Settings, so the token committed below is seen by the next
        // load.
        val cache = RemoteImageCache(StartupSupplier(settings, 0))
        assertNull(cache.load("img_1.png"))

        settings.prefs.edit().putString("token", "t").commit()
        assertNull(cache.load("img_1.png"))

        // Started only after the first two loads, so the second load fails to connect.
        val server = StubServer(URI(settings.baseUrl).port).start()
        try {
            assertNull(cache.load("img_1.png"))
        } finally {
            server.stop()
        }
    }
}

/*
 * Tests ApiClient's SSE event parsing, its streaming, its mapping of HTTP failures to exceptions,
 * its transcription errors and its history query, all against a local com.sun.net.httpserver
 * server. A test calls answer to start a server on the base URL's port, and that server replies
 * with one fixed code, body and content type to any path, so the client reaches it with its own
 * settings. Tests that need several replies stop the server and start another on the same port.
 * setUp stores a token and builds the client before each test, and tearDown stops any server that
 * is left.
 */
package org.belromex.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.AgentBusyException
import app.chat.HttpException
import app.chat.NetworkException
import app.chat.UnauthorizedException
import app.ui.StartupSupplier
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.belromex.app.data.ApiClient
import org.belromex.app.data.SseEvent
import org.belromex.app.data.Settings
import org.belromex.app.data.history
import org.belromex.app.data.sendMessage
import org.belromex.app.data.transcribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.keystore.FakeAndroidKeyStore

/** The data layer's parsing and error mapping, against a server that answers what a test sets. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var settings: Settings
    private lateinit var api: ApiClient
    private var server: HttpServer? = null
    /**
     * Holds the raw query of the latest request, still percent-encoded, so tests can check how the
     * client encodes it.
     */
    private var lastQuery: String? = null

    @Before
    fun setUp() {
        // Installed before Settings is constructed; the token is committed synchronously so it is
        // already in the preferences when ApiClient is built.
        FakeAndroidKeyStore.install()
        settings = Settings(context)
        settings.prefs.edit().putString("token", "t").commit()
        api = ApiClient(StartupSupplier(settings, 0))
    }

    @After
    fun tearDown() {
        server?.stop(0)
    }

    /** Answers every request with [code], [type] and [body] on the base_url port. */
    private fun answer(code: Int, body: String = "", type: String = "application/json") {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", URI(settings.baseUrl).port), 0).apply {
            createContext("/") { ex ->
                lastQuery = ex.requestURI.rawQuery
                ex.requestBody.readBytes()
                val bytes = body.toByteArray()
                ex.responseHeaders.add("Content-Type", type)
                // For HttpServer, -1 means no response body and a positive value means a fixed
                // length, so an empty body sends headers only, as the 401, 409 and 502 answers do.
                ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    private inline fun <reified E : Throwable> assertThrows(block: () -> Unit): E {
        try {
            block()
        } catch (e: Throwable) {
            if (e is E) return e
            fail("expected ${E::class.simpleName}, got $e")
        }
        // fail always throws, but the compiler treats it as returning, so this throw gives the
        // function an end path that needs no return value.
        fail("expected ${E::class.simpleName}")
        throw AssertionError()
    }

    @Test
    fun parseEventMapsTheFourEventsAndSkipsUnknownOnes() {
        // Example: the seed's line becomes Done's fourth field, the unknown "extra" key is
        // ignored, and absent fields become null or an empty list; the unknown "ping" event gives
        // null rather than an error.
        assertEquals(SseEvent.Status("thinking", null, 5), api.parseEvent("status", """{"label":"thinking","elapsedMs":5}"""))
        assertEquals(SseEvent.Chunk("hi"), api.parseEvent("chunk", """{"text":"hi"}"""))
        assertEquals(
            SseEvent.Done(null, 7, null, "line", emptyList()),
            api.parseEvent("done", """{"durationMs":7,"seed":{"kind":"k","line":"line"},"extra":1}"""),
        )
        assertEquals(SseEvent.Error("boom", null), api.parseEvent("error", """{"error":"boom"}"""))
        assertNull(api.parseEvent("ping", "{}"))
    }

    @Test
    fun streamCarriesTheEventsInOrder() = runBlocking {
        answer(200, "event: status\ndata: {\"label\":\"l\",\"elapsedMs\":1}\n\nevent: chunk\ndata: {\"text\":\"a\"}\n\n" +
            "event: done\ndata: {\"durationMs\":2}\n\n", "text/event-stream")
        val events = api.sendMessage("x").toList()
        assertEquals(listOf(SseEvent.Status("l", null, 1), SseEvent.Chunk("a"), SseEvent.Done(null, 2, null, null, emptyList())), events)
    }

    @Test
    fun streamFailuresMapToTheirErrors() = runBlocking {
        answer(401)
        // Each sendMessage is wrapped in its own runBlocking because assertThrows takes a plain
        // lambda, not a suspending one.
        assertThrows<UnauthorizedException> { runBlocking { api.sendMessage("x").toList() } }
        server!!.stop(0)
        answer(409)
        assertThrows<AgentBusyException> { runBlocking { api.sendMessage("x").toList() } }
        server!!.stop(0)
        answer(502)
        assertEquals(502, assertThrows<HttpException> { runBlocking { api.sendMessage("x").toList() } }.statusCode)
        server!!.stop(0)
        // With no listener on the port the connection fails, which must surface as
        // NetworkException; clearing server also keeps tearDown from stopping it a second time.
        server = null
        assertThrows<NetworkException> { runBlocking { api.sendMessage("x").toList() } }
        // Makes the runBlocking result Unit, so the test method returns nothing, as JUnit
        // requires.
        Unit
    }

    @Test
    fun transcribeRejectionsGetReadableMessages() {
        answer(413)
        assertEquals("recording too large", assertThrows<HttpException> { runBlocking { api.transcribe(ByteArray(1)) } }.message)
        server!!.stop(0)
        answer(415)
        assertEquals("unsupported audio format", assertThrows<HttpException> { runBlocking { api.transcribe(ByteArray(1)) } }.message)
        server!!.stop(0)
        answer(401)
        assertThrows<UnauthorizedException> { runBlocking { api.transcribe(ByteArray(1)) } }
    }

    @Test
    fun historySendsTheEncodedCursorAndReadsHasMore() = runBlocking {
        answer(200, """{"messages":[{"role":"user","text":"a","ts":"2026-01-01T00:00:00.000Z"}],"hasMore":true}""")
        val page = api.history(limit = 100, before = "2026-01-01T00:00:01.000+03:00")
        assertTrue(page.hasMore)
        // The cursor's colons and plus sign arrive as %3A and %2B, and limit comes first.
        assertEquals("limit=100&before=2026-01-01T00%3A00%3A01.000%2B03%3A00", lastQuery)
        server!!.stop(0)
        answer(200, "not json")
        assertThrows<NetworkException> { runBlocking { api.history(limit = 100) } }
        Unit
    }
}

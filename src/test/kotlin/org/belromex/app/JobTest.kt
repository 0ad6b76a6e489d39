package org.belromex.app

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.net.URI
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.belromex.app.data.AuthInitResponse
import org.belromex.app.data.AuthPollResponse
import org.belromex.app.data.Settings
import org.junit.After
import org.junit.Before
import org.junit.Rule
import stub.StubServer
import stub.keystore.FakeAndroidKeyStore

/**
 * A job test: the server replacement runs in-process on the port of the app's base_url setting,
 * and MainActivity is started as a phone would start it.
 */
abstract class JobTest {
    init {
        FakeAndroidKeyStore.install()
    }

    /**
     * The empty rule launches no activity. Tests store a session first and then call launch().
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val context: Context get() = ApplicationProvider.getApplicationContext()
    protected lateinit var server: StubServer
    private var scenario: ActivityScenario<MainActivity>? = null
    protected val http = OkHttpClient()
    protected val json = Json { ignoreUnknownKeys = true }

    /** How long the server replacement takes before it streams a reply. */
    protected open val replyDelayMs = 300L

    @Before
    fun startServer() {
        // Uses the port of the app's base_url, so the app reaches this server without any change
        // to its settings.
        server = StubServer(URI(Settings(context).baseUrl).port, replyDelayMs).start()
    }

    @After
    fun stopServer() {
        // The activity closes while the server still answers.
        scenario?.close()
        server.stop()
    }

    /**
     * Throws if launch() hasn't been called.
     */
    protected fun scenario(): ActivityScenario<MainActivity> = scenario!!

    protected fun launch(): ActivityScenario<MainActivity> {
        // Closing the previous activity makes each launch a fresh start, which the restart checks
        // rely on.
        scenario?.close()
        return ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
    }

    /** Goes through the sign-in as a browser would (init, open the link, poll); the token. */
    protected fun signInByHand(): String {
        // An empty post string makes this a POST with an empty body.
        val init = json.decodeFromString(AuthInitResponse.serializer(), call("/auth/init", post = ""))
        // widgetUrl is absolute, while call() prepends baseUrl itself. Opening the link stands for
        // the user confirming.
        call(init.widgetUrl!!.removePrefix(server.baseUrl))
        return json.decodeFromString(AuthPollResponse.serializer(), call("/auth/poll?state=${init.state}")).token
    }

    /** Stores a fresh session's token, as a finished sign-in leaves it; the token. */
    protected fun storeSession(): String =
        signInByHand().also { Settings(context).prefs.edit().putString("token", it).commit() }

    /**
     * Returns the body whatever the status code. With no post body this sends a GET.
     */
    protected fun call(path: String, token: String? = null, post: String? = null): String {
        val request = Request.Builder().url(server.baseUrl + path)
            .apply { if (token != null) header("Authorization", "Bearer $token") }
            .apply { if (post != null) post(post.toRequestBody(null)) }
            .build()
        return http.newCall(request).execute().use { it.body!!.string() }
    }

    /**
     * compose.waitUntil throws on timeout, so a missing node fails the test here.
     */
    protected fun waitFor(matcher: SemanticsMatcher, timeoutMs: Long = 10_000) {
        compose.waitUntil(timeoutMs) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    }

    protected fun waitUntilGone(matcher: SemanticsMatcher, timeoutMs: Long = 10_000) {
        compose.waitUntil(timeoutMs) { compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty() }
    }

    protected fun waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 10_000) =
        waitFor(hasText(text, substring = substring), timeoutMs)
}

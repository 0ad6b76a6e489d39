/*
 * Runs the sign-in handshake as a suspend function of a coroutine scope. It makes one init request
 * on the IO dispatcher, opens the returned link with a view intent, then polls with the init state
 * until a response arrives or time runs out. A response stores the token, first name and username
 * in the preferences, hands display name and timezone to the session store, and then calls
 * onSuccess. A timeout or an exception ends in a toast, cancellation is rethrown, and the finally
 * block clears the loading flag on every path.
 */
package app.ui2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.belromex.app.R
import org.belromex.app.data.ApiClient
import org.belromex.app.data.AuthPollResponse
import org.belromex.app.data.Settings
import org.belromex.app.data.authInit
import org.belromex.app.data.authPoll

/**
 * Opens the sign-in link in an external app and polls for the result for up to five minutes.
 */
class AuthPollingLambda(
    private val api: ApiClient,
    private val baseUrl: String,
    private val context: Context,
    private val sessionStore: Settings,
    private val onSuccess: () -> Unit,
    private val loading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val prefs = sessionStore.prefs
        try {
            val init = withContext(Dispatchers.IO) { api.authInit(baseUrl) }
            // A pushed init with a tgUri opens tgUri; otherwise the first non-null of widgetUrl,
            // tgUri and deepLink is used, so pushed=false with all three set opens widgetUrl.
            val openUrl = if (init.pushed == true && init.tgUri != null) init.tgUri
            else init.widgetUrl ?: init.tgUri ?: init.deepLink
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(openUrl)).apply {
                    // Starting an activity from a context that is not an activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )

            // The wall-clock deadline is 5 * 60_000 = 300,000 ms after the link was opened.
            val deadline = System.currentTimeMillis() + 5 * 60_000L
            var authorized: AuthPollResponse? = null
            while (System.currentTimeMillis() < deadline) {
                // The wait comes before each request, so the first poll happens 1.5 s after
                // opening and at most 200 polls fit the 300,000 ms window.
                delay(1500)
                val poll = withContext(Dispatchers.IO) { api.authPoll(baseUrl, init.state) }
                // A null poll means no result yet, and the first non-null response ends the loop.
                if (poll != null) {
                    authorized = poll
                    break
                }
            }
            if (authorized == null) {
                Toast.makeText(
                    context,
                    context.getString(R.string.error_tg_timeout), Toast.LENGTH_LONG
                ).show()
                return
            }

            // The token is trimmed as non-null, while a null name is passed as null, which
            // putString treats as removing that key.
            prefs.edit().putString("token", authorized.token.trim()).apply()
            prefs.edit().putString("first_name", authorized.firstName?.trim()).apply()
            prefs.edit().putString("username", authorized.username?.trim()).apply()
            sessionStore.setDisplayName(authorized.displayName)
            sessionStore.setTimezone(authorized.tz)

            Toast.makeText(context, context.getString(R.string.tg_activated), Toast.LENGTH_SHORT).show()
            onSuccess()

        } catch (e: CancellationException) {
            // Leaving the screen cancels the polling; that is no failure to show.
            throw e
        } catch (e: Throwable) {
            // Any exception from init, startActivity, polling or saving lands here, and the
            // message is formatted as an empty string when it is null.
            Toast.makeText(context, context.getString(R.string.error_tg_failed, e.message ?: ""), Toast.LENGTH_LONG).show()
        } finally {
            loading.value = false
        }
    }
}

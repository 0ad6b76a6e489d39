/*
 * Dispatches on kind to one of four one-argument bodies over three untyped captures, which each
 * body casts back to the types it expects. Kind 0 ignores its argument and builds a ChatViewModel.
 * Kind 2 handles a language choice. Kind 1 passes the message count and an interval built from the
 * captured list, string and callback to the h_2 it receives. Every other kind builds an
 * AudioDisposable from a recorder and two states.
 */
package app.ui

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.audio.AudioRecorder
import app.chat.HiddenMessageStore
import app.chat.SettingsStore
import app.core.ModifierHolder
import app.lists.ItemKeyProvider
import app.ui2.AudioDisposable
import app.ui2.ChatViewModel
import app.ui2.ItemGetter
import app.ui2.MessageItemContent
import org.belromex.app.data.ApiClient
import t.f_2
import t.h_2

/** One-argument bodies over three captured values; [kind] selects the body. */
class InitializerLambda(
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // stores a changed language and restarts the activity so it takes effect
            2 -> {
                val language = p1 as String
                val state = thirdCapture as MutableState<String>
                // Choosing the language already held is a no-op: with state "en" and argument
                // "en", nothing is written and the activity is not recreated.
                if (language != state.value) {
                    state.value = language
                    (firstCapture as SettingsStore).prefs.edit().putString("language", language).apply()
                    (secondCapture as Activity?)?.recreate()
                }
                Unit
            }
            0 -> ChatViewModel(firstCapture as ApiClient, secondCapture as HiddenMessageStore, thirdCapture as ModifierHolder)
            1 -> {
                val scope = p1 as h_2
                val keySelector = ItemKeyProvider(4)
                val messages = firstCapture as List<*>
                val size = messages.size
                val interval = f_2(
                    ItemGetter(keySelector, messages),
                    ItemGetter(messages, 4),
                    composableLambdaInstance(-632812321, true, MessageItemContent(messages, secondCapture as String, thirdCapture as (Any?) -> Unit, 1)),
                )
                scope.c.b(size, interval)
                Unit
            }
            else -> AudioDisposable(firstCapture as AudioRecorder, secondCapture as MutableState<*>, thirdCapture as MutableState<*>)
        }
}

package org.belromex.app.data

import android.content.Context
import android.content.SharedPreferences

/**
 * Local "soft-delete" of chat messages, stored device-local in
 * SharedPreferences.
 *
 * Key = stableKey(role, ts, text). A null ts is keyed as "local", so such
 * messages are told apart by (role|tsKey|text-prefix).
 */
class HiddenMessages(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("hidden_messages", Context.MODE_PRIVATE)

    fun hide(key: String) {
        val cur = current()
        if (key in cur) return
        prefs.edit().putStringSet(KEY, cur + key).apply()
    }

    fun unhide(key: String) {
        val cur = current()
        if (key !in cur) return
        prefs.edit().putStringSet(KEY, cur - key).apply()
    }

    fun isHidden(key: String): Boolean = key in current()

    fun all(): Set<String> = current()

    private fun current(): Set<String> =
        prefs.getStringSet(KEY, emptySet()) ?: emptySet()

    companion object {
        private const val KEY = "ids"
        fun stableKey(role: String, ts: String?, text: String): String {
            val tsKey = ts ?: "local"
            return "$role|$tsKey|${text.take(120)}"
        }
    }
}

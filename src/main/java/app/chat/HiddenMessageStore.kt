package app.chat

import android.content.Context
import android.content.SharedPreferences

/**
 * Hidden messages, kept in plain SharedPreferences (not encrypted, unlike SettingsStore).
 */
class HiddenMessageStore(context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences("hidden_messages", Context.MODE_PRIVATE)

    /**
     * Messages with the same role and doctor whose text matches in the first 120 characters share
     * a key and hide together.
     */
    companion object {
        /** Key of a message: role, doctor (or "local") and the first 120 characters of the text. */
        fun make(role: String, doctor: String?, text: String): String =
            "$role|${doctor ?: "local"}|${text.take(120)}"
    }
}

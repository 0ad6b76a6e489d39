package org.belromex.app.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import org.belromex.app.R

/**
 * Settings stored in EncryptedSharedPreferences (backed by Android Keystore).
 *
 * Holds: the session token, user names, display name, timezone and TTS voice.
 */
class Settings(context: Context) {

    /** The backend's address: the `base_url` setting in res/values/config.xml. */
    val baseUrl: String = context.getString(R.string.base_url)

    val prefs: SharedPreferences = EncryptedSharedPreferences.create(
        context,
        "doctor_settings",
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )

    /**
     * The TTS voice is kept so that logging out does not reset it.
     */
    fun clearAccount() { prefs.edit().remove("token").remove("first_name").remove("username").remove("display_name").remove("tz").apply() }

    fun isConfigured(): Boolean = !prefs.getString("token", null).isNullOrBlank()

    val ttsVoice: String get() {
        // The default is given twice because getString may return null even with a default set.
        val voice = prefs.getString("tts_voice", "oKxkBkm5a8Bmrd1Whf2c") ?: "oKxkBkm5a8Bmrd1Whf2c" // default = first entry of voices
        // unknown voice ids fall back to the default
        return if (voices.any { it.first == voice }) voice else "oKxkBkm5a8Bmrd1Whf2c"
    }

    companion object {
        /**
         * The first entry must be the default voice used in ttsVoice.
         */
        val voices: List<Pair<String, String>> = listOf(
            "oKxkBkm5a8Bmrd1Whf2c" to "Elric Vance",
            "vQxSi2EuaRWwBw3nn6dK" to "Tomas",
            "wUndevsXFk0ArF7vJ61U" to "Lidia",
        )
    }

    /**
     * Passing null stores null, which has the same effect as removing the key.
     */
    fun setDisplayName(name: String?) { prefs.edit().putString("display_name", name?.trim()).apply() }

    /**
     * A blank string is stored as an empty string, not removed.
     */
    fun setTimezone(tz: String?) { prefs.edit().putString("tz", tz?.trim()).apply() }

}

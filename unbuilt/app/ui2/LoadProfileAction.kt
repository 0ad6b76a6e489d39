package app.ui2

import androidx.compose.runtime.MutableState
import java.time.ZoneId
import app.chat.SettingsStore
import org.belromex.app.data.ApiClient

/**
 * Fetches the current user's profile, caches it locally and publishes it to the screen state.
 * When the profile has no timezone yet, the device's zone is sent and stored.
 */
internal suspend fun loadProfile(
    api: ApiClient,
    store: SettingsStore,
    firstName: MutableState<String?>,
    username: MutableState<String?>,
    email: MutableState<String?>,
    timezone: MutableState<String?>
) {
    // Any failure returns at once, leaving the cache and screen state as they were.
    val me = runCatching { api.me() }.getOrElse { return }
    val prefs = store.prefs
    prefs.edit().putString("first_name", me.firstName?.trim()).apply()
    prefs.edit().putString("username", me.username?.trim()).apply()
    store.saveEmail(me.email)
    store.saveTimezone(me.timezone)
    firstName.value = me.firstName
    username.value = me.username
    email.value = me.email
    timezone.value = me.timezone
    // The device zone is sent only when the server has no timezone, so a user-chosen zone is never
    // overwritten.
    if (!me.timezone.isNullOrBlank()) return

    val zoneId = ZoneId.systemDefault().id
    // If the update fails, the blank timezone already stored and shown stays until the next load.
    runCatching { api.updateProfile(timezone = zoneId) }.onSuccess { updated ->
        store.saveTimezone(updated.timezone)
        timezone.value = updated.timezone
    }
}

package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.chat.SettingsStore
import org.belromex.app.data.ApiClient

/**
 * Fetches the profile with the given token and stores its timezone in preferences. On failure it
 * only shows a toast, and neither state is touched.
 */
suspend fun ProfileUpdateJob(
    apiClient: ApiClient,
    token: String,
    preferences: SettingsStore,
    nameState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    context: Context,
) {
    // runCatching also catches coroutine cancellation, so a cancelled call ends up in the failure
    // branch.
    runCatching { apiClient.getMe(token = token) }
        .onSuccess { profile ->
            preferences.setTimezone(profile.tz)
            nameState.value = profile.tz
            loadingState.value = false
        }
        .onFailure { err ->
            Toast
                .makeText(
                    context,
                    context.getString(R.string.parental_error, err.message.orEmpty()),
                    Toast.LENGTH_LONG,
                ).show()
        }
}

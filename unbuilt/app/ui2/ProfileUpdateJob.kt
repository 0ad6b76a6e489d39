package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.chat.SettingsStore
import kotlinx.coroutines.CancellationException
import org.belromex.app.data.ApiClient

/**
 * Fetches the profile with the given token, stores its timezone in preferences and shows its
 * name. On failure it shows a toast and clears the loading flag; the name is not touched.
 */
suspend fun ProfileUpdateJob(
    apiClient: ApiClient,
    token: String,
    preferences: SettingsStore,
    nameState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    context: Context,
) {
    // runCatching also catches coroutine cancellation; the failure branch rethrows it so a
    // cancelled call stops here.
    runCatching { apiClient.getMe(token = token) }
        .onSuccess { profile ->
            preferences.setTimezone(profile.tz)
            nameState.value = profile.displayName.orEmpty()
            loadingState.value = false
        }
        .onFailure { err ->
            if (err is CancellationException) throw err
            loadingState.value = false
            Toast
                .makeText(
                    context,
                    context.getString(R.string.parental_error, err.message.orEmpty()),
                    Toast.LENGTH_LONG,
                ).show()
        }
}

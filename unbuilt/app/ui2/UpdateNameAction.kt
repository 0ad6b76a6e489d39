/*
 * Sends a new name to the API from a coroutine and records the result. On success the returned
 * display name goes to settingsStore and nameState. On failure a long toast shows the error
 * message. Both paths clear loadingState.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.chat.SettingsStore
import coroutines.TaskScope
import org.belromex.app.data.ApiClient
import org.belromex.app.data.MeResponse

class UpdateNameAction(
    val apiClient: ApiClient,
    val name: String,
    val settingsStore: SettingsStore,
    val nameState: MutableState<String?>,
    val loadingState: MutableState<Boolean>,
    val context: Context
) {
    suspend fun invoke(scope: TaskScope) {
        // Any exception thrown by updateProfile is captured in the Result instead of propagating
        // to the scope.
        val result: Result<MeResponse> = scope.runCatching { apiClient.updateProfile(name) }
        result.onSuccess { response ->
            val displayName = response.displayName
            settingsStore.setDisplayName(displayName)
            val profileOptions = ProfileComposables.optionList
            nameState.value = response.displayName
            loadingState.value = false
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            // On failure the loading flag is cleared as well, and the toast is shown.
            loadingState.value = false
            val message = error.message
            Toast.makeText(
                context,
                context.getString(2131361978, message ?: ""),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

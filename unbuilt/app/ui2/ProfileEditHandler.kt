package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.belromex.app.data.ApiClient

/**
 * Saves an edited profile value in [scope]: with [kind] 0 the argument is a new
 * display name (trimmed first), otherwise it is a new time zone.
 */
class ProfileEditHandler(
    val scope: CoroutineScope,
    val api: ApiClient,
    val store: SettingsStore,
    val nameState: MutableState<String?>,
    val tzState: MutableState<String>,
    val context: Context,
    val kind: Int,
) : (String) -> Unit {
    /**
     * Runs on the caller's thread and only launches; the save itself happens later in scope, so
     * this returns before anything is stored.
     */
    override fun invoke(arg: String) {
        // kind is fixed at construction, so one handler instance always performs the same kind of
        // update.
        when (kind) {
            0 -> {
                // Only the name is trimmed; a time zone argument is passed through unchanged.
                val newName = arg.trim()
                // An all-space name trims to an empty string, and that empty string is still
                // launched as the new name.
                scope.launch(block = UpdateNameJob(api, newName, store, nameState, tzState, context))
            }
            else -> {
                // Any kind other than 0 is treated as a time zone update.
                scope.launch(block = UpdateTimezoneJob(api, arg, store, nameState, tzState, context))
            }
        }
    }
}

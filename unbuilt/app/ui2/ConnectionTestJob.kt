/*
 * Runs DeleteAccountBlock off the main thread and reports the outcome with a toast. Either way
 * loadingState is set to false, and onSuccess runs only after a success.
 */
package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.chat.DeleteAccountBlock
import app.chat.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.belromex.app.data.ApiClient

suspend fun ConnectionTestJob(
    apiClient: ApiClient,
    context: Context,
    onSuccess: () -> Unit,
    loadingState: MutableState<Boolean>,
) {
    runCatching {
        // withContext moves only this call to the IO dispatcher; the toasts and state writes below
        // run back on the caller's context.
        withContext(Dispatchers.IO) { DeleteAccountBlock(apiClient = apiClient) }
    }
        .onSuccess {
            Toast
                .makeText(
                    context,
                    context.getString(R.string.parental_connection_ok),
                    Toast.LENGTH_SHORT,
                ).show()
            loadingState.value = false
            onSuccess()
        }
        .onFailure { err ->
            loadingState.value = false
            // NetworkException gets a fixed no-connection message; any other error's message, or
            // an empty string when it has none, goes into the failure text.
            val message = if (err is NetworkException) {
                context.getString(R.string.err_no_connection)
            } else {
                context.getString(R.string.parental_connection_failed, err.message.orEmpty())
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
}

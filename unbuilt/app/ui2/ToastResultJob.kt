package app.ui2

import android.content.Context
import android.widget.Toast
import app.R
import org.belromex.app.data.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** After the repository call, reports the outcome in a Toast. */
internal suspend fun toastResultJob(
    repository: ApiClient,
    keyStr: String,
    index: Int,
    context: Context,
) {
    // The validate call runs on the IO dispatcher; runCatching turns any throw into a failure
    // result, so this function never throws to its caller.
    val result = runCatching { withContext(Dispatchers.IO) { repository.validate(keyStr, index) } }
    // A call that returns false means the key is invalid.
    if (result.getOrNull() == false) {
        Toast.makeText(context, context.getString(R.string.validate_invalid_key), Toast.LENGTH_SHORT).show()
    }
    // Only one toast shows, because success and failure exclude each other.
    if (result.isFailure) {
        Toast.makeText(context, context.getString(R.string.validate_failed), Toast.LENGTH_SHORT).show()
    }
}

/*
 * Loads items on the IO dispatcher into itemsState. Both states are cleared first, so null items
 * with a null error hold while the fetch runs. Any failure stores its message, or a fallback
 * string resource when the message is null, in errorState.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.belromex.app.data.ApiClient

suspend fun loadData(repository: ApiClient, context: Context, itemsState: MutableState<List<*>?>, errorState: MutableState<String?>) {
    itemsState.value = null
    errorState.value = null
    try {
        itemsState.value = withContext(Dispatchers.IO) { repository.fetchItems() }
    } catch (e: Throwable) {
        errorState.value = e.message ?: context.getString(2131361944)
    }
}

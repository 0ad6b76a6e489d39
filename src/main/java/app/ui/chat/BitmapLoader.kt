/*
 * Awaits loader for source and stores its result, null included, in targetState.
 */
package app.ui.chat

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

suspend fun BitmapLoader(
    loader: suspend (String) -> Bitmap?,
    source: String,
    targetState: MutableState<Bitmap?>
) {
    targetState.value = loader(source)
}

package app.ui.chat

import kotlinx.coroutines.delay

/**
 * Updates [elapsedState] every 200ms with the time passed since [startTimeMillis].
 */
suspend fun ElapsedTimeUpdater(
    startTimeMillis: Long,
    elapsedState: androidx.compose.runtime.MutableLongState,
) {
    // The first update comes 200ms after start, so the value keeps what the caller set until then.
    // The loop only ends when the coroutine is cancelled.
    delay(200)
    while (true) {
        elapsedState.longValue = System.currentTimeMillis() - startTimeMillis
        delay(200)
    }
}

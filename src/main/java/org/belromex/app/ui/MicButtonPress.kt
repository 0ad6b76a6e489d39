package org.belromex.app.ui

import androidx.compose.foundation.gestures.PressGestureScope

/**
 * Runs the hold-to-talk press lifecycle on the [PressGestureScope] receiver:
 * fires [onStart] the instant the finger goes down, waits until it is released
 * ([PressGestureScope.tryAwaitRelease]), then fires [onStop].
 */
internal suspend fun PressGestureScope.detectMicPress(
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    onStart()
    // onStop runs whether the press ends by release or by cancellation, so a recording is never
    // left running.
    tryAwaitRelease()
    onStop()
}

/*
 * Only when enabled, passes onStart and onStop through l_2 to d.
 */
package app.ui2

import N1.l_2
import e0.D_2
import p.d

internal suspend fun D_2.PollingEffect(
    enabled: Boolean,
    onStart: () -> Unit,
    onStop: () -> Unit,
) {
    if (enabled) {
        d(l_2(onStart, onStop, null))
    }
}

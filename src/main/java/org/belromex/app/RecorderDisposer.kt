package org.belromex.app

import androidx.compose.runtime.DisposableEffectResult
import org.belromex.app.voice.VoiceRecorder

/** Результат DisposableEffect: при dispose отменяет запись recorder. */
internal class RecorderDisposer(private val recorder: VoiceRecorder) : DisposableEffectResult {
    /**
     * Cancels rather than stops, so a recording never outlives the composition that started it.
     */
    override fun dispose() = recorder.cancel()
}

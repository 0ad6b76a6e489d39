/*
 * Gathers the text of each Chunk event, in arrival order, into a list the caller owns; other event
 * types are ignored.
 */
package org.belromex.app.ui

import kotlinx.coroutines.flow.FlowCollector

import org.belromex.app.data.SseEvent

/**
 * [FlowCollector] that appends [SseEvent.Chunk] text to [chunks].
 */
internal class ChunkCollector(
    private val chunks: MutableList<String>,
) : FlowCollector<SseEvent> {
    override suspend fun emit(value: SseEvent) {
        if (value is SseEvent.Chunk) chunks.add(value.text)
    }
}

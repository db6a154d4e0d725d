package app.playback5

import kotlinx.coroutines.flow.FlowCollector
import player.PlayerEnginePlaybackProgress

// Forwards only progress updates that are not flagged to skip propagation
class FilterNotCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {

    /**
     * Throws ClassCastException unless T is PlayerEnginePlaybackProgress; flagged values are
     * dropped, not delayed.
     */
    override suspend fun emit(value: T) {
        if (!(value as PlayerEnginePlaybackProgress).skipPropagation) {
            downstream.emit(value)
        }
    }
}

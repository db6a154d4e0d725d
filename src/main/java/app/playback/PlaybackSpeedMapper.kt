package app.playback

import kotlinx.coroutines.flow.FlowCollector

class PlaybackSpeedMapper<T>(
    private val downstream: FlowCollector<Float>,
) : FlowCollector<T> {
    /**
     * Values must be Float or null; any other type throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        // A missing stored speed falls back to normal speed (1x)
        downstream.emit((value as Float?) ?: 1.0f)
    }
}

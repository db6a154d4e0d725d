/*
 * Wraps a flow of playback-state holders and, on collection, forwards only those whose state is
 * not in idleStates, keeping upstream order.
 */
package bookmark

import app.catalog.idleStates
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActivePlaybackStateFlow(
    private val upstream: Flow<PlaybackStateHolder>,
): Flow<PlaybackStateHolder> by upstream {

    // Passes on only the states that are not idle.
    override suspend fun collect(
        collector: FlowCollector<PlaybackStateHolder>
    ) {
        // Each collect call starts its own upstream collection, so every collector re-runs the
        // upstream.
        upstream.collect { playbackState ->
            if (playbackState.state !in idleStates) collector.emit(playbackState)
        }
    }
}

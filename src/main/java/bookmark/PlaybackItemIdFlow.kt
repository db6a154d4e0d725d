/*
 * Maps each non-idle playback state from the wrapped flow to its item id.
 */
package bookmark

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaybackItemIdFlow(
    private val upstream: ActivePlaybackStateFlow
): Flow<String> by upstream  {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { playbackState ->
           collector.emit(playbackState.itemId)
        }
    }
}

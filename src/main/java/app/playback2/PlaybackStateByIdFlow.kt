/*
 * Turns a flow of PlaybackStateHolder values into a flow of states for one playbackId. Each
 * emission becomes the holder's state when its itemId matches, and null otherwise, so other items'
 * updates arrive as nulls.
 */
package app.playback2

import app.catalog.PlaybackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.playback.progress.PlaybackStateHolder

class PlaybackStateByIdFlow(private val source: Flow<PlaybackStateHolder>, private val playbackId: String) : Flow<PlaybackState?> {
    override suspend fun collect(collector: FlowCollector<PlaybackState?>) = source.collect(PlaybackStateByIdCollector(collector, playbackId))

    class PlaybackStateByIdCollector<T>(private val collector: FlowCollector<PlaybackState?>, private val playbackId: String) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The cast is unchecked, so a value that is not a PlaybackStateHolder throws here.
            val holder = value as PlaybackStateHolder
            return collector.emit(if (holder.itemId == playbackId) holder.state else null)
        }
    }
}

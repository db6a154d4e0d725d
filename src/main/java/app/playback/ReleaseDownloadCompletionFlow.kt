/*
 * Wraps a stream of playback states and passes on only those whose state is not in idleStates.
 * Nothing is collected until a downstream collector subscribes, and then the upstream is collected
 * through the filtering collector, which keeps the upstream order.
 */
package app.playback

import app.catalog.idleStates
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseDownloadCompletionFlow(
    private val upstream: Flow<PlaybackStateHolder>,
) : Flow<PlaybackStateHolder> {
    override suspend fun collect(collector: FlowCollector<PlaybackStateHolder>) {
        upstream.collect(CompletionFilterCollector(collector))
    }

    class CompletionFilterCollector(
        private val downstream: FlowCollector<PlaybackStateHolder>,
    ) : FlowCollector<PlaybackStateHolder> {
        override suspend fun emit(value: PlaybackStateHolder) {
            if (value.state !in idleStates) {
                downstream.emit(value)
            }
        }
    }
}

/*
 * Passes on only the playback state holders whose itemType is RELEASE and drops every other item
 * type. Because nothing is buffered, each collect starts a new collection of the source.
 */
package app.consumption

import app.catalog.PlaybackItemType
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

internal class PlaybackActivityFlow(
    private val source: Flow<PlaybackStateHolder>,
) : Flow<PlaybackStateHolder> {
    override suspend fun collect(collector: FlowCollector<PlaybackStateHolder>) {
        source
            .filter { it.itemType == PlaybackItemType.RELEASE }
            .collect(collector)
    }
}

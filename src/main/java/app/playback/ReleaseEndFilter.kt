/*
 * Flow collector that forwards a playback-state event upstream only when its state is ENDED and
 * its item's format is RELEASE; every other event is dropped.
 */
package app.playback

import app.catalog.PlaybackItemType
import app.catalog.PlaybackState
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.FlowCollector

class ReleaseEndFilter<T>(
    private val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a PlaybackStateHolder makes this cast fail.
        val event = value as PlaybackStateHolder
        if (event.state == PlaybackState.ENDED) {
            val item = event.item
            // A null item yields null here, which fails the check.
            if (item?.format == PlaybackItemType.RELEASE) {
                upstream.emit(value)
            }
        }
    }
}

/*
 * Wraps a source flow of playback states and passes on only the release-preview states. Collecting
 * it collects the source through the inner filter, which drops every other item type silently
 * rather than raising an error.
 */
package app.playback

import app.catalog.PlaybackItemType
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReleaseResubmissionFlow(
    private val source: ReleaseResubmissionSourceFlow
) : Flow<PlaybackStateHolder> {
    override suspend fun collect(collector: FlowCollector<PlaybackStateHolder>) {
        source.collect(ReleasePreviewFilter(collector))
    }

    // Passes on only states of release previews
    inner class ReleasePreviewFilter(
        private val downstream: FlowCollector<PlaybackStateHolder>
    ) : FlowCollector<PlaybackStateHolder> {
        override suspend fun emit(value: PlaybackStateHolder) {
            if (value.itemType == PlaybackItemType.RELEASE_PREVIEW) {
                downstream.emit(value)
            }
        }
    }
}

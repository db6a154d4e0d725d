package app.playback

import app.catalog.ReleaseSelectionCriteria
import app.collections.PlaybackStateItem
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Flat-maps the active item id to the flow of its item, or to a flow of null when there is no id.
 */
internal suspend fun BeatPlaybackController.flatMapActiveItem(
	collector: FlowCollector<PlaybackStateItem?>,
	value: String?,
) {
	val itemId = value
	// A null id still emits one null instead of completing empty, so collectors always receive a
	// value.
	if (itemId == null) {
		collector.emitAll(flowOf(null))
	} else {
		val flow = releaseRepository.observeItem(
			itemId = itemId,
			sessionId = sessionProvider.sessionId(),
			criteria = ReleaseSelectionCriteria(
				releaseContext = null,
				sortType = null
			)
		)
		// This suspends until the item flow ends or collection is cancelled.
		collector.emitAll(flow)
	}
}

/*
 * For one release id, sends every non-null download status from the repository into the given
 * collector, paired with that id. It suspends while the status flow stays active, so the caller's
 * transformLatest can cancel it when the id changes.
 */
package app.playback

import app.catalog.DownloadStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

internal suspend fun ResubmissionFlatMapRunner(
    tracker: ReleaseTrackerScope,
    collector: FlowCollector<Pair<String, DownloadStatus>>,
    releaseId: String,
) {
    // A new navigation state is created on every call and passed with the id.
    val statusFlow = tracker.downloadRepository.observeReleaseStatus(tracker.downloadStore.createNavigationState(), releaseId)
        .filterNotNull()
    collector.emitAll(statusFlow.map { status -> releaseId to status })
}

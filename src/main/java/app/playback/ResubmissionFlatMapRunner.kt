package app.playback

import app.catalog.DownloadStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

internal suspend fun ResubmissionFlatMapRunner(
    tracker: ReleaseDownloadCompletionTracker,
    collector: FlowCollector<Pair<String, DownloadStatus>>,
    releaseId: String,
) {
    val statusFlow = tracker.downloadStore.state(tracker.context.id, releaseId)
    // emitAll suspends until the status flow ends. Each status is paired with its releaseId.
    collector.emitAll(statusFlow.map { status -> releaseId to status })
}

/*
 * Follows the release id of each non-idle playback state and observes that release's download
 * status, running the resubmit action for each COMPLETED pair. It suspends until the state flow
 * completes.
 */
package app.playback

import app.catalog.DownloadStatus
import app.catalog.ReleasePlaybackItem
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
internal suspend fun ReleaseDownloadInitRunner(
    tracker: ReleaseTrackerScope,
) {
    val activeReleaseIds = ReleaseDownloadCompletionFlow(tracker.stateDispatcher.stateFlow())
        .mapLatest { state -> (state.item as? ReleasePlaybackItem)?.releaseId }
        .filterNotNull()
        .distinctUntilChanged()
    // transformLatest cancels status observation of the previous release as soon as a new id
    // arrives, so only the current release is followed.
    val releaseStatuses = activeReleaseIds
        .transformLatest<String, Pair<String, DownloadStatus>> { releaseId ->
            ResubmissionFlatMapRunner(tracker, this, releaseId)
        }
        .distinctUntilChanged()
    // collectLatest cancels a resubmit still running when a newer completed pair arrives; because
    // of distinctUntilChanged, repeats of the same pair in a row trigger once.
    ReleaseDownloadStatusFlow(releaseStatuses).collectLatest { completed ->
        ReleaseDownloadResubmitAction(tracker)(completed)
    }
}

/*
 * Handles a (release id, download status) pair by logging the id and asking the tracker's playback
 * controller to load progress for that release from the LOCAL source. The status half of the pair
 * is not read.
 */
package app.playback

import app.catalog.DownloadStatus
import app.catalog.ResourceType
import app.dispatch.LogHelper

class ReleaseDownloadResubmitAction(
    private val tracker: ReleaseTrackerScope
) : suspend (Pair<String, DownloadStatus>) -> Unit {
    override suspend fun invoke(p1: Pair<String, DownloadStatus>) {
        LogHelper.debug(tracker, ResubmitActiveReleaseLog(p1.first))
        tracker.playbackController.loadProgress(p1.first, ResourceType.LOCAL)
    }

    private class ResubmitActiveReleaseLog(val releaseId: String) : () -> String {
        override fun invoke() = "Resubmitting active release $releaseId after download completion"
    }
}

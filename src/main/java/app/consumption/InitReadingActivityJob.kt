/*
 * Logs the start of tracking, then reduces the playback states to RELEASE items and maps them to
 * whether they are active. Only changes of that Boolean reach CollectReadingActivity, so other
 * item types never produce false.
 */
package app.consumption

import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class InitReadingActivityJob(private val tracker: ConcurrentConsumptionTracker) {
    suspend operator fun invoke(scope: CoroutineScope) {
        LogHelper.info(tracker, StartTrackingMessage)
        ActivityPermissionFlow(PlaybackActivityFlow(tracker.playbackStateDispatcher.stateFlow()))
            .distinctUntilChanged()
            .collect(CollectReadingActivity(tracker))
    }
}

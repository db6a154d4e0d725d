/*
 * Logs the start of tracking, then turns the reader's publication state into a Boolean that is
 * true only for Loading or Loaded. Each change is handed to OnReaderCheckingPermissionCollector,
 * and repeats are dropped. The call suspends for as long as that state flow emits.
 */
package app.consumption

import app.catalog.LoadState
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

internal class InitPlaybackActivityJob(private val tracker: ConcurrentConsumptionTracker) {
    suspend operator fun invoke(scope: CoroutineScope) {
        LogHelper.info(tracker, TrackingStartMessage)
        // observe whether the reader state is Loading or Loaded
        ReaderActivityFlow(tracker.readerStateDispatcher.publicationState as kotlinx.coroutines.flow.Flow<LoadState?>)
            .distinctUntilChanged()
            .collect(OnReaderCheckingPermissionCollector(tracker))
    }
}

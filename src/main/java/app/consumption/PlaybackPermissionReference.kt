package app.consumption

import app.catalog.PlaybackStates
import app.consumption.PlaybackWaitErrorHandler.PlaybackTimeoutMessage
import app.consumption.PlaybackWaitErrorHandler.PlaybackWaitErrorMessage
import app.dispatch.LogHelper
import app.error.ConcurrentStreamingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.withContext

/**
 * Checks concurrent playback permission. When it is denied, this waits for playback to become
 * inactive and then reports an error.
 */
internal class PlaybackPermissionReference(private val tracker: ConcurrentConsumptionTracker) {
    suspend operator fun invoke() {
        LogHelper.info(tracker, CheckPlaybackPermissionMessage)
        tracker.checkConcurrentPermissionInternal {
            // Concurrent playback is not allowed: pause it and wait for playback to become inactive
            LogHelper.info(tracker, PlaybackNotAllowedMessage)
            // pausePlayback returns before the state flow is collected, so the timeout below starts
            // counting only after it.
            tracker.playbackController.pausePlayback()
            // Wait for the first inactive playback state, giving up after the timeout
            tracker.playbackStateDispatcher.stateFlow()
                .filter { it.state !in PlaybackStates.activeStates }
                .timeout(ConcurrentConsumptionTracker.READER_POLL_INTERVAL)
                .catch { error ->
                    when (error) {
                        is TimeoutCancellationException -> LogHelper.error(
                            this,
                            PlaybackTimeoutMessage
                        )

                        else -> LogHelper.errorWithThrowable(
                            this,
                            error,
                            message = PlaybackWaitErrorMessage
                        )
                    }
                }
                .firstOrNull()
                ?.let {
                    // This reports 403 only if an inactive state arrived within the timeout. A
                    // timeout or other error ends the flow empty, so firstOrNull gives null and
                    // nothing is reported. The error is set on the main thread, where the engine
                    // checks for it before writing each state, so no state is written over it.
                    withContext(Dispatchers.Main) {
                        tracker.settingsProvider.showError(
                            ConcurrentStreamingError(
                                403,
                                null,
                                null,
                            )
                        )
                    }
                }
        }
    }
}

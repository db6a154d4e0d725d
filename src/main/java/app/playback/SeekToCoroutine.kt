/*
 * Seeks the given listener to a fixed position after checking the coordinator's current playback
 * state. Outside ERROR state it simply delegates to seekTo, and whichever listener call runs has
 * its result returned unchanged.
 */
package app.playback

import app.catalog.PlaybackState
import app.dispatch.LogHelper
import app.playback.progress.PlaybackProgressListener
import common.result.Result

internal class SeekToCoroutine(
    private val coordinator: PlaybackActionCoordinator,
    private val seekPosition: Int,
) : suspend (PlaybackProgressListener) -> Result<Unit> {
    override suspend fun invoke(
        input: PlaybackProgressListener,
    ): Result<Unit> {
        // The state is read once per call, so a state change after this point does not alter which
        // path is taken.
        val stateDispatcher = coordinator.currentPlaybackState()
        // In ERROR state the current item is resubmitted paused (triggerPlayback false) at
        // seekPosition instead of seeking. A missing item id ends in a logged Error instead.
        if (stateDispatcher.state == PlaybackState.ERROR) {
            LogHelper.warn(coordinator) {
                "Player is in error state, performing resubmission instead of seek"
            }

            val playbackId = stateDispatcher.itemId

            if (playbackId != null) {
                return input.play(
                    playReq = playbackId,
                    autoPlay = false,
                    position = seekPosition,
                )
            }

            // The Error is logged with its own message and then returned, so the caller receives
            // the failure as a value rather than as an exception.
            return Result.Error(
                message = "No active item to resubmit on seek",
            ).also { failureResult ->
                LogHelper.error(coordinator) {
                    failureResult.error.message
                }
            }
        }

        return input.seekTo(seekPosition)
    }
}

package app.playback

import app.catalog.PlaybackState
import app.dispatch.LogHelper
import app.playback.progress.PlaybackSubmission
import common.result.Result

internal class SeekToCoroutine(
    private val coordinator: PlaybackController,
    private val seekPosition: Int,
) : suspend PlaybackSubmission.() -> Result {
    override suspend fun invoke(
        input: PlaybackSubmission,
    ): Result {
        val stateDispatcher = coordinator.currentPlaybackState()
        // In ERROR state the current item is resubmitted paused (triggerPlayback false) at
        // seekPosition instead of seeking. A missing item id or a null resubmit result ends in a
        // logged Error instead.
        if (stateDispatcher.state == PlaybackState.ERROR) {
            LogHelper.warn(coordinator) {
                "Player is in error state, performing resubmission instead of seek"
            }

            val playbackId = stateDispatcher.itemId

            if (playbackId != null) {
                // A null resubmission result falls through to the error below
                input.resubmit(
                    playbackId = playbackId,
                    triggerPlayback = false,
                    senderPosition = seekPosition,
                )?.let { return it }
            }

            return Result.Error(
                message = "No active item to resubmit on seek",
            ).also { failureResult ->
                LogHelper.error(coordinator) {
                    failureResult.message
                }
            }
        }

        return input.seekBy(seekPosition)
    }
}

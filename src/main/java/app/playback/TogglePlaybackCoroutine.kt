/*
 * Toggles playback through the listener unless the coordinator reports ERROR state. In that case
 * the current item is resubmitted with autoplay at the position the active playback last had.
 * Unlike the seek path, the resubmitted position here can be null when no matching active playback
 * exists.
 */
package app.playback

import app.catalog.PlaybackState
import app.dispatch.LogHelper
import app.playback.progress.PlaybackProgressListener
import common.result.Result
import kotlinx.coroutines.flow.first

internal class TogglePlaybackCoroutine(
    private val coordinator: PlaybackActionCoordinator,
    private val trigger: PlaybackTrigger,
) : suspend (PlaybackProgressListener) -> Result<Unit> {
    override suspend fun invoke(
        input: PlaybackProgressListener,
    ): Result<Unit> {
        val stateDispatcher = coordinator.currentPlaybackState()

        if (stateDispatcher.state != PlaybackState.ERROR) {
            return input.togglePlayback(trigger)
        }

        LogHelper.warn(coordinator) {
            "Player is in error state, performing resubmission instead of resume"
        }

        // This suspends until the flow yields its first value, which may be null when nothing is
        // active.
        val activePlayback = coordinator.playbackStateDispatcher.mutableStateFlow.first()
        // Only reuse the position when the active playback belongs to the same item
        val itemPosition =
            activePlayback?.takeIf { playback ->
                playback.item.itemId == stateDispatcher.itemId
            }?.absolutePosition
        val playbackId = stateDispatcher.itemId

        // For example, if the stored item is "a" but the active playback is "b", itemPosition is
        // null, so play runs with autoPlay true and no position.
        if (playbackId != null) {
            return input.play(
                playReq = playbackId,
                autoPlay = true,
                position = itemPosition,
            )
        }

        // Reached when there is no item id.
        return Result.Error(
            message = "No active item to resubmit on toggle",
        ).also { failureResult ->
            LogHelper.error(coordinator) {
                failureResult.error.message
            }
        }
    }
}

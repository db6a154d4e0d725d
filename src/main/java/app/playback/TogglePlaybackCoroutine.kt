package app.playback

import app.catalog.PlaybackState
import app.dispatch.LogHelper
import app.playback.progress.PlaybackSubmission
import common.result.Result
import kotlinx.coroutines.flow.first

internal class TogglePlaybackCoroutine(
    private val coordinator: PlaybackController,
    private val trigger: PlaybackTrigger,
) : suspend PlaybackSubmission.() -> Result {
    override suspend fun invoke(
        input: PlaybackSubmission,
    ): Result {
        val stateDispatcher = coordinator.currentPlaybackState()

        // Outside ERROR this is a plain toggle. In ERROR the item is resubmitted with
        // triggerPlayback true, so it starts playing.
        if (stateDispatcher.state != PlaybackState.ERROR) {
            return input.toggle(trigger)
        }

        LogHelper.warn(coordinator) {
            "Player is in error state, performing resubmission instead of resume"
        }

        val activePlayback = coordinator.playbackStateDispatcher.activePlaybackFlow().first()
        // Only reuse the position when the active playback belongs to the same item
        val itemPosition =
            activePlayback?.takeIf { playback ->
                playback.item.title == stateDispatcher.itemId
            }?.absolutePosition
        val playbackId = stateDispatcher.itemId

        if (playbackId != null) {
            // A null resubmission result falls through to the error below
            input.resubmit(
                playbackId = playbackId,
                triggerPlayback = true,
                senderPosition = itemPosition,
            )?.let { return it }
        }

        // Reached when there is no item id or resubmit returns null.
        return Result.Error(
            message = "No active item to resubmit on toggle",
        ).also { failureResult ->
            LogHelper.error(coordinator) {
                failureResult.message
            }
        }
    }
}

package app.player

import common.result.Result

/**
 * Sends one seek request; a successful result needs no further handling here.
 */
internal class SeekToCoroutine(private val viewModel: PlayerViewModel2, private val position: Int) {
    suspend operator fun invoke() {
        // send seek request
        val result = viewModel.playbackControllerRef.playbackController.seekTo(position)
        // in case of error trigger view model error handler with playback action
        if (result is Result.Error) {
            viewModel.handleEvent(result.error, PlayerAction.Seek(position))
        }
    }
}

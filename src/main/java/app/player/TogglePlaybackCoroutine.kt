package app.player

import app.playback.PlaybackTrigger
import common.result.Result

internal class TogglePlaybackCoroutine(private val viewModel: PlayerViewModel2) {

    suspend operator fun invoke() {
        // contextHolder.value is read on each call; PLAYER_SCREEN tags the toggle's source.
        val result = viewModel.contextHolder.value.togglePlayback(PlaybackTrigger.PLAYER_SCREEN)

        // in case of errors trigger view model error handler with playback action
        if (result is Result.Error) {
            viewModel.handleEvent(result.error, PlayerAction.TogglePlayback)
        }
    }
}

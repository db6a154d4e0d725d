/*
 * Asks the playback controller to fast-forward and hands any error, tagged with the fast-forward
 * action, to the view model.
 */
package app.player

import common.result.Result

class FastForwardCoroutine(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        val r = viewModel.playbackControllerWrapper.playbackController.fastForward()
        if (r is Result.Error) {
            viewModel.handleEvent(r.error, PlaybackAction.FastForward)
        }
    }
}

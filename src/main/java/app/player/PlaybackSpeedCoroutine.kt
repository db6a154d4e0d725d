/*
 * Reads the first emitted playback speed from the repository and posts it to currentSpeed.
 */
package app.player

import kotlinx.coroutines.flow.first
import player.PlayerViewModel

internal class PlaybackSpeedCoroutine(private val viewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        val speed = viewModel.repository.playbackSpeed().first()
        viewModel.currentSpeed.postValue(speed)
    }
}

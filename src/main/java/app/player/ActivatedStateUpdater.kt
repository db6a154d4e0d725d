/*
 * Copies the playing flag onto the play button's activated state each time it is invoked.
 */
package app.player

import app.databinding.FullScreenPlayerBinding

internal class ActivatedStateUpdater(private val binding: FullScreenPlayerBinding) :
    (Boolean) -> Unit {
    override fun invoke(isPlaying: Boolean) {
        binding.playButton.isActivated = isPlaying
    }
}

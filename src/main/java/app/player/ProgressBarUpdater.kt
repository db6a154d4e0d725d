/*
 * Sets the progress bar to the absolute playback position, with max following the total duration.
 */
package app.player

import app.databinding.FullScreenPlayerBinding
import app.playback.progress.PlaybackProgress

internal class ProgressBarUpdater(private val binding: FullScreenPlayerBinding) :
    (PlaybackProgress) -> Unit {
    override fun invoke(progress: PlaybackProgress) {
        val progressBar = binding.progressBar

        // Max is updated first, so the new progress is not clamped by an old, smaller max.
        if (progressBar.max != progress.totalDuration) {
            progressBar.max = progress.totalDuration
        }
        progressBar.progress = progress.absolutePosition
    }
}

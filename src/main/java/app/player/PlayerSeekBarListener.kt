/*
 * Mirrors seek bar drags onto the controls' progress bar and time display, and flags touching
 * while the drag lasts. On release it seeks, then marks a seek as pending.
 */
package app.player

import android.widget.SeekBar
import app.databinding.SeekBarBinding
import app.format.toMillis

internal class PlayerSeekBarListener(
    private val owner: PlayerController,
    private val holder: PlayerController.PlayerControllerViewHolder,
    private val binding: SeekBarBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made by code are skipped, so only user drags are mirrored.
        if (fromUser) {
            val max = seekBar.max
            val progressBar = holder.controls.seekBar
            if (progressBar.max != max) {
                progressBar.max = max
            }
            progressBar.progress = progress
            // Progress and max are converted with toMillis before they reach updateProgress.
            owner.updateProgress(
                holder.controls, progress.toMillis(), seekBar.max.toMillis()
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        owner.isTouching = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Uses binding.seekBar's progress rather than the seekBar argument.
        owner.seekFunction?.invoke(binding.seekBar.progress)
        owner.isTouching = false
        owner.seekPending = true
    }
}

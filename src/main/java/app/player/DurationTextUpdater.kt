/*
 * Writes the duration into the duration label, using the short form of the fragment's duration
 * formatter.
 */
package app.player

import app.databinding.FullScreenPlayerBinding
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class DurationTextUpdater(
    private val binding: FullScreenPlayerBinding,
    private val fragment: FullScreenPlayerFragment
) : (Int) -> Unit {
    override fun invoke(duration: Int) {
        binding.durationView.text = fragment.durationFormatter.formatShortDuration(duration)
    }
}

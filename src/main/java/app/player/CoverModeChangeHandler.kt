/*
 * Adjusts the cover to the playback item type. RELEASE clears the top-right overlay and enables
 * the cover mode button. Any other type shows beat_dj_selection there and disables the button.
 */
package app.player

import app.catalog.PlaybackItemType
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class CoverModeChangeHandler(private val fragment: FullScreenPlayerFragment) :
    (PlaybackItemType) -> Unit {
    override fun invoke(type: PlaybackItemType) {
        // Does nothing while the fragment has no view binding.
        fragment.playerViewBinding?.apply {
            if (type == PlaybackItemType.RELEASE) {
                coverView.removeCoverOverlay(ReleaseCoverView.OverlayPosition.TOP_RIGHT)
                coverModeButton.isEnabled = true
            } else {
                coverView.setCoverOverlay(
                    ReleaseCoverView.OverlayPosition.TOP_RIGHT,
                    R.string.beat_dj_selection
                )
                coverModeButton.isEnabled = false
            }
        }
    }
}

/*
 * Turns a view error into the overlay at the bottom of the cover, coloured red_100. Null removes
 * the overlay and NETWORK_FAILURE shows catalog_unavailable.
 */
package app.player

import app.databinding.FullScreenPlayerBinding
import app.view.ViewError
import no.rensavo.presentation.common.view.ReleaseCoverView

internal class CoverOverlayUpdater(private val binding: FullScreenPlayerBinding) :
    (ViewError?) -> Unit {
    override fun invoke(error: ViewError?) {
        val coverView = binding.coverView
        if (error == null) {
            coverView.removeCoverOverlay(ReleaseCoverView.OverlayPosition.BOTTOM)
        } else {
            val message = when (error) {
                ViewError.NETWORK_FAILURE -> R.string.catalog_unavailable
                else -> R.string.beat_connect_to_service
            }
            coverView.setCoverOverlay(
                ReleaseCoverView.OverlayPosition.BOTTOM,
                message,
                R.color.red_100
            )
        }
    }
}

/*
 * Splits the request into a cover and an image map and starts a blurred image load. The result
 * goes to a DrawableLoadedCallback bound to the current binding, and nothing happens when there is
 * no binding.
 */
package app.player

import app.image.GlideImageLoader
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class TrackLoadRequestHandler(private val fragment: FullScreenPlayerFragment) :
    (Pair<String, Map<Int, String>>) -> Unit {
    override fun invoke(request: Pair<String, Map<Int, String>>) {
        fragment.playerViewBinding?.run {
            val (cover, images) = request
            (fragment.imageLoader as GlideImageLoader).loadBlurredImage(
                cover, images, DrawableLoadedCallback(this, fragment)
            )
        }
    }
}

/*
 * Sets the loaded drawable as the root background of the given binding, posted to the main thread.
 * The two bar colors it receives are ignored.
 */
package app.player

import android.graphics.drawable.Drawable
import no.rensavo.databinding.ViewCarModeBinding as FullScreenPlayerBinding
import no.rensavo.presentation.player.FullScreenPlayerFragment

class DrawableLoadedCallback(
    private val backgroundTarget: FullScreenPlayerBinding,
    private val fragment: FullScreenPlayerFragment
) : Function3<Drawable, Int, Int, Unit> {
    override fun invoke(drawable: Drawable, statusBarColor: Int, navigationBarColor: Int) {
        fragment.postToMainHandler() { backgroundTarget.root.background = drawable }
    }
}

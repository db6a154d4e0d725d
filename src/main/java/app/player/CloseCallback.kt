/*
 * Click callback that ignores the clicked view and asks the full-screen player fragment to run
 * hideWithReveal.
 */
package app.player

import android.view.View
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class CloseCallback(private val fragment: FullScreenPlayerFragment) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        fragment.hideWithReveal()
    }
}

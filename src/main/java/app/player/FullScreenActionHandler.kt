/*
 * Callback that ignores its Unit argument and shows the fragment's offline access error.
 */
package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment
import presentation.fragment.showOfflineAccessError

class FullScreenActionHandler(
    private val fragment: FullScreenPlayerFragment
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        fragment.showOfflineAccessError()
    }
}

/*
 * Ignores its Unit argument and shows a fixed string-resource message through the player fragment.
 */
package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment

class ShowMessageCallback(
    private val fragment: FullScreenPlayerFragment
) : Function1<Unit, Unit> {
    override fun invoke(unit: Unit) {
        fragment.showMessageRes(2131951870)
    }
}

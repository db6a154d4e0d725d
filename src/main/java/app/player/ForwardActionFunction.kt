/*
 * Hands each view error it receives to the fragment's error-event handler and returns nothing.
 */
package app.player

import errors.ViewError
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class ForwardActionFunction(private val fragment: FullScreenPlayerFragment) : Function1<ViewError, Unit> {
    override fun invoke(error: ViewError): Unit = fragment.handleErrorEvent(error)
}

package app.player

import app.callbacks.CallbackRegistry
import no.rensavo.presentation.player.FullScreenPlayerFragment
import presentation.fragment.showLoginDialog

// Branch 0 opens the login dialog on the fragment; any other branch removes the argument from the registry's callbacks.
internal class ActionLambda(
    private val target: Any,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (branch) {
            // The cast throws ClassCastException when branch and target type disagree; nothing
            // checks this earlier.
            0 -> showLoginDialog(target as FullScreenPlayerFragment)
            else -> (target as CallbackRegistry).callbacks.remove(t)
        }
    }
}

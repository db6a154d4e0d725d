package app.routing

import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen

/**
 * The app's routers (home, sub-navigation and screen routers) are Cicerone routers. The constructor
 * argument is kept for its callers and not used.
 */
open class NavigationRouter(@Suppress("UNUSED_PARAMETER") flags: Int = 0) : Router() {

    /** Sends the commands to the navigator attached to this router's Cicerone. */
    fun execute(vararg commands: Command) = executeCommands(*commands)

    fun navigate(screen: Screen) = navigateTo(screen)
}

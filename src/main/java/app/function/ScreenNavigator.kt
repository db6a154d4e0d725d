/*
 * Routes screen changes through a home router for named fragment screens, a sub-navigation router
 * for stacks inside a container, and the inherited NavigationRouter for the activity's own stack.
 * Intent-based screens are checked for a resolvable activity before navigating, and a failed check
 * is logged and reported as false instead of navigating.
 */
package app.function

import android.content.Context
import androidx.fragment.app.Fragment
import app.dispatch.LogHelper
import app.navigation.container.SubNavContainer
import app.navcommand.NavCommand
import app.navcommand.PopToCommand
import app.routing.NavigationRouter
import app.screen.ContainerNameScreen
import app.screen.FragmentDestination
import app.screen.IntentProvider
import app.screen.RouteDestination

public class ScreenNavigator(
    private val homeRouter: ThreeArgLambda,
    val subNavRouter: ThreeArgAction,
    private val context: Context
) : NavigationRouter(3) {

    public fun sendSubNavAction(screen: RouteDestination) {
        this.subNavRouter.execute(
            PopToCommand(
                screen
            )
        )
    }

    /**
     * True only when the package manager finds an activity for the intent the screen builds with
     * this context, so a false result means there is nothing to launch.
     */
    public fun canResolveScreen(screenName: IntentProvider): Boolean =
        screenName.intentFactory.createIntent(context).resolveActivity(context.packageManager) != null

    public fun closeSubNav() {
        subNavRouter.exit()
    }

    public fun openSubNav(screen: RouteDestination) {
        subNavRouter.navigateTo(screen)
    }

    /** Opens [screen] in front of [shown]: on its Home tab's stack when it stands in one, else on the activity's. */
    public fun openInFront(shown: Fragment, screen: RouteDestination) {
        if (shown.parentFragment is SubNavContainer) openSubNav(screen) else navigate(screen)
    }

    /**
     * Returns the resolve result so callers can react to a missing package; navigateTo runs only
     * when it is true.
     */
    public fun navigateToScreen(screenName: IntentProvider): Boolean {
        val canResolveScreen = canResolveScreen(screenName)
        if (canResolveScreen) {
            navigateTo(screenName)
        } else {
            LogHelper.debug(this) { "Unable navigate to screen: $screenName, package for this screen isn't resolved." }
        }
        return canResolveScreen
    }

    public fun openHomeScreen(name: String) {
        // The same name serves as the destination name and as the container screen's name.
        this.homeRouter.execute(
            NavCommand(
                FragmentDestination(
                    name,
                    ContainerNameScreen(name)
                )
            )
        )
    }
}

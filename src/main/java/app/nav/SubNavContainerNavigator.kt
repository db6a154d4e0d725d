package app.nav

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentActivity
import app.dispatch.debug
import app.navigation.command.NavCommand
import app.navigation.container.SubNavFragment
import app.navigation3.FragmentCommandNavigator
import app.navigation3.FragmentFactory
import app.screen.FragmentDestination

/**
 * Navigator specialized for sub nav container.
 */
class SubNavContainerNavigator(
    activity: FragmentActivity,
    private val fragmentManager: FragmentManager
) : FragmentCommandNavigator(activity, fragmentManager) {

    override fun navigateReplace(command: NavCommand) {
        val nextScreen = command.destination as? FragmentDestination
        if (nextScreen != null) {
            debug { "Handling sub nav container screen" }
            // A FragmentDestination that is not a FragmentFactory throws IllegalStateException
            // here and does not fall back to the superclass.
            check(nextScreen is FragmentFactory) {
                "Screen for SubNavContainerScreen should implement FragmentScreen"
            }

            val currentActiveSubNavFragment =
                fragmentManager.fragments
                    .firstOrNull { it.A() && it is SubNavFragment }
            val nextScreenNavContainerTag = nextScreen.containerName
            // The container name is used as the fragment tag, so an existing container is found
            // and reused, not recreated.
            val nextAvailNavContainerFragment =
                fragmentManager.findFragmentByTag(nextScreenNavContainerTag)

            // Ignore this replace command as it is current screen.
            if (currentActiveSubNavFragment != null && currentActiveSubNavFragment === nextAvailNavContainerFragment) {
                debug { "Skipping sub nav container replace as it already displayed" }
                return
            }

            val t = FragmentTransaction(fragmentManager)
            // A fragment is created only when no fragment holds the tag yet.
            if (nextAvailNavContainerFragment == null) {
                t.e(
                    R.id.fragment_container,
                    (nextScreen as FragmentFactory).createFragment(fragmentFactory),
                    nextScreenNavContainerTag,
                    1
                )
            }

            currentActiveSubNavFragment?.let { t.g(it) }
            nextAvailNavContainerFragment?.let { t.h(it) }
            t.d(false)
        } else {
            // Destinations that are not a FragmentDestination use the default replace handling.
            super.navigateReplace(command)
        }
    }
}

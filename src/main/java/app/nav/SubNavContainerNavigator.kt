/*
 * Keeps one fragment per sub-navigation container in the activity's fragment container and
 * switches between them by hiding and showing, not replacing. A replace command whose screen is a
 * FragmentDestination is handled here, and any other screen falls back to the base AppNavigator
 * replace. Each container is found by using the screen's containerName as its fragment tag.
 */
package app.nav

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import app.dispatch.debug
import app.navcommand.NavCommand
import app.navigation.container.SubNavFragment
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen as FragmentFactory
import app.screen.FragmentDestination
import no.rensavo.R

/**
 * Navigator specialized for sub nav container.
 */
class SubNavContainerNavigator(
    activity: FragmentActivity,
    fragmentManager: FragmentManager
) : AppNavigator(activity, R.id.fragment_container, fragmentManager) {

    override fun replace(command: NavCommand) {
        val nextScreen = command.screen as? FragmentDestination
        if (nextScreen != null) {
            debug { "Handling sub nav container screen" }
            // Throws IllegalStateException unless the destination is also a FragmentFactory,
            // because the fragment is built through createFragment.
            check(nextScreen is FragmentFactory) {
                "Screen for SubNavContainerScreen should implement FragmentScreen"
            }

            // Only the first visible SubNavFragment counts as the active container.
            val currentActiveSubNavFragment =
                fragmentManager.fragments
                    .firstOrNull { !it.isHidden && it is SubNavFragment }
            val nextScreenNavContainerTag = nextScreen.containerName
            val nextAvailNavContainerFragment =
                fragmentManager.findFragmentByTag(nextScreenNavContainerTag)

            // Ignore this replace command as it is current screen.
            if (currentActiveSubNavFragment != null && currentActiveSubNavFragment === nextAvailNavContainerFragment) {
                debug { "Skipping sub nav container replace as it already displayed" }
                return
            }

            val t = fragmentManager.beginTransaction()
            // No fragment under the tag means the container was never added, so it is added under
            // that tag; a newly added fragment is visible without show.
            if (nextAvailNavContainerFragment == null) {
                t.add(
                    R.id.fragment_container,
                    (nextScreen as FragmentFactory).createFragment(fragmentFactory),
                    nextScreenNavContainerTag
                )
            }

            // Hide and show share one transaction, so switching from container A to an existing B
            // hides A and shows B together.
            currentActiveSubNavFragment?.let { t.hide(it) }
            nextAvailNavContainerFragment?.let { t.show(it) }
            t.commit()
        } else {
            super.replace(command)
        }
    }
}

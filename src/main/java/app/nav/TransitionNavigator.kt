package app.nav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Forward as Command
import com.github.terrakok.cicerone.androidx.AppNavigator as FragmentCommandNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen as FragmentFactory
import com.github.terrakok.cicerone.androidx.ActivityScreen as IntentProvider
import app.screen.BaseView
import args.FragmentArgs
import no.rensavo.R
import presentation.fragment.BaseFragment

/**
 * A home container's navigator (its screens in the container's R.id.container_content). It uses the
 * activity and fragment manager passed to the superclass and keeps no other state.
 */
open class TransitionNavigator(
    activity: FragmentActivity,
    fragmentManager: FragmentManager
) : FragmentCommandNavigator(activity, R.id.container_content, fragmentManager) {

    /***
     * we check if destination is of type IntentProvider, which handles the intent and we rely on super to navigate.
     * else check if we are on the same route already and skip adding fragment again.
     */
    final override fun forward(command: Command) {
        val forward = command.screen
        if (forward !is IntentProvider) {
            // Any destination that is not an IntentProvider must be a BaseView, or this cast
            // throws ClassCastException.
            val nextScreen = forward as BaseView
            // Only the first fragment not hidden is compared, and if it is not a BaseView the
            // command proceeds.
            val currentActiveFragment =
                fragmentManager.fragments
                    .firstOrNull { !it.isHidden } as? BaseView
            // Navigation is skipped only when both keys match and are non-null, so screens with
            // null keys always navigate.
            if (currentActiveFragment != null
                && currentActiveFragment.screenKey() == nextScreen.screenKey()
                && nextScreen.screenKey() != null
            )
                return
            super.forward(command)
        } else {
            super.forward(command)
        }
    }

    /***
     * performing custom transitions.
     * Obtain transition info from the next fragment's bundle.
     */
    final override fun setupFragmentTransaction(
        fragmentFactory: FragmentFactory,
        transaction: FragmentTransaction,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        val bnb = if (nextFragment is BaseFragment) nextFragment else null
        val transitionInfo =
            bnb?.arguments?.getParcelable<FragmentArgs>("transition_info")
        // If the next fragment is not a BaseFragment or has no "transition_info" entry, the
        // transaction is left unchanged.
        if (transitionInfo != null) {
            transaction.setCustomAnimations(
                transitionInfo.enterAnim, transitionInfo.exitAnim, transitionInfo.popEnterAnim, transitionInfo.popExitAnim)
        }
    }
}

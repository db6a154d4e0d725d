package app.nav

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentActivity
import app.navigation.command.Command
import app.navigation3.FragmentCommandNavigator
import app.navigation3.FragmentFactory
import app.navigation3.IntentProvider
import app.screen.BaseView
import args.FragmentArgs
import presentation.fragment.BaseFragment

/**
 * The navigator uses the activity and fragment manager passed to the superclass and keeps no other
 * state.
 */
open class TransitionNavigator(
    activity: FragmentActivity,
    fragmentManager: FragmentManager
) : FragmentCommandNavigator(activity, fragmentManager) {

    /***
     * we check if destination is of type IntentProvider, which handles the intent and we rely on super to navigate.
     * else check if we are on the same route already and skip adding fragment again.
     */
    final override fun navigateForward(command: Command) {
        val forward = command.destination
        if (forward !is IntentProvider) {
            // Any destination that is not an IntentProvider must be a BaseView, or this cast
            // throws ClassCastException.
            val nextScreen = forward as BaseView
            // Only the first fragment passing A() is compared, and if it is not a BaseView the
            // command proceeds.
            val currentActiveFragment =
                hostFragmentManager.fragments
                    .firstOrNull { it.A() } as? BaseView
            // Navigation is skipped only when both keys match and are non-null, so screens with
            // null keys always navigate.
            if (currentActiveFragment != null
                && currentActiveFragment.screenKey() == nextScreen.screenKey()
                && nextScreen.screenKey() != null
            )
                return
            super.navigateForward(command)
        } else {
            super.navigateForward(command)
        }
    }

    /***
     * performing custom transitions.
     * Obtain transition info from the next fragment's bundle.
     */
    final override fun prepareTransaction(
        fragmentFactory: FragmentFactory?,
        transaction: FragmentTransaction?,
        currentFragment: Fragment?,
        nextFragment: Fragment
    ) {
        val bnb = if (nextFragment is BaseFragment) nextFragment else null
        val transitionInfo =
            bnb?.f?.getParcelable<FragmentArgs>("transition_info")
        // If the next fragment is not a BaseFragment or has no "transition_info" entry, the
        // transaction is left unchanged.
        if (transitionInfo != null) {
            transaction?.b = transitionInfo.enterAnim
            transaction?.c = transitionInfo.exitAnim
            transaction?.d = transitionInfo.popEnterAnim
            transaction?.e = transitionInfo.popExitAnim
        }
    }
}

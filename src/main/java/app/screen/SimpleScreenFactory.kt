/*
 * Creates an OnboardingFragment with FragmentArgs(14) transition info. It passes no bundle
 * arguments and ignores the FragmentFactory, and it is visible only inside its module.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import app.onboarding.OnboardingFragment
import args.FragmentArgs
import comparison.ComparableUtils

internal class SimpleScreenFactory : FragmentCallback<OnboardingFragment> {
    override fun invoke(it: FragmentFactory): OnboardingFragment {
        val args = FragmentArgs(14)
        val fragment = OnboardingFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }
}

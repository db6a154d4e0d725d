/*
 * Opens a HomeFragment and stores initialContainer under "home_initial_container". That value may
 * be null and is passed through unchanged. The bundle arguments are written before the
 * FragmentArgs(0, 0, 0, 0) transition info is attached.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import home.HomeFragment

class HomeContainerScreen(@JvmField val initialContainer: String?) : FragmentCallback<HomeFragment> {
    override fun invoke(it: FragmentFactory): HomeFragment {
        val args = FragmentArgs(0, 0, 0, 0)
        val fragment = HomeFragment()
        ServiceBundleHelper.putBundleArgs(fragment, Pair("home_initial_container", initialContainer))
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }
}

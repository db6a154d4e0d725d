/*
 * Opens a ReleaseDetailsFragment with FragmentArgs(15) transition info and releaseId under
 * "release_id". ReleaseStateScreen and ReleaseSyncScreen use the same key, but each of them opens
 * a different fragment.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import release.details.ReleaseDetailsFragment

class ReleaseScreen(@JvmField val releaseId: String) : FragmentCallback<ReleaseDetailsFragment> {
    override fun invoke(it: FragmentFactory): ReleaseDetailsFragment {
        val args = FragmentArgs(15)
        val fragment = ReleaseDetailsFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.putBundleArgs(fragment, Pair("release_id", releaseId))
        return fragment
    }
}

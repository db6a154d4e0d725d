/*
 * Opens a ReleaseGroupFragment for a ContentType. releaseGroupType is typed Any and is cast to
 * ContentType first, so any other value throws ClassCastException before a fragment is built. The
 * cast value is stored under "release_group_type" after transition info is set.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import app.browse.ContentType
import kotlin.Pair
import app.dialog.ReleaseGroupFragment
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils

class ReleaseGroupTypeScreen(@JvmField val releaseGroupType: Any) :
    FragmentCallback<ReleaseGroupFragment> {
    override fun invoke(it: FragmentFactory): ReleaseGroupFragment {
        val type = releaseGroupType as ContentType
        val args = FragmentArgs(15)
        val fragment = ReleaseGroupFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.putBundleArgs(fragment, Pair("release_group_type", type))
        return fragment
    }
}

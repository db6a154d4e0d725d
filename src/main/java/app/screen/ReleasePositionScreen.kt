package app.screen

import androidx.fragment.app.FragmentFactory
import app.browse.ReaderPosition
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import reader.ReaderFragment

class ReleasePositionScreen(
    @JvmField val releaseId: String,
    @JvmField val initialPosition: ReaderPosition?,
) : FragmentCallback<ReaderFragment> {
    override fun invoke(it: FragmentFactory): ReaderFragment {
        val args = FragmentArgs(15)
        val fragment = ReaderFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        // Both values go into a single putBundleArgs call, releaseId under "release_id" and
        // initialPosition under "initial_position", so the fragment receives them together.
        ServiceBundleHelper.putBundleArgs(
            fragment,
            Pair("release_id", releaseId),
            Pair("initial_position", initialPosition),
        )
        return fragment
    }
}

/*
 * Builds an ActorFragment when navigated to. The FragmentFactory argument is ignored. Transition
 * info comes from FragmentArgs(15), and actorId is stored under the "actor_id" bundle key after
 * that info is attached.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import app.ui.navigation.ActorFragment
import args.FragmentArgs
import comparison.ComparableUtils

class ActorScreen(@JvmField val actorId: String) : FragmentCallback<ActorFragment> {
    override fun invoke(it: FragmentFactory): ActorFragment {
        val args = FragmentArgs(15)
        val fragment = ActorFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.putBundleArgs(fragment, Pair("actor_id", actorId))
        return fragment
    }
}

package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import app.rating2.RatingListFragment
import args.FragmentArgs
import comparison.ComparableUtils
import listeners.ListenerRegistry
import playback.PlaybackHost
import playback.PlaybackSnapshot

class ReleaseStateScreen(@JvmField val releaseId: Any) :
    FragmentCallback<RatingListFragment>,
    ListenerRegistry.Event<PlaybackHost.Listener> {
    /**
     * In this path releaseId must be a String, stored under "release_id".
     */
    override fun invoke(it: FragmentFactory): RatingListFragment {
        val id = releaseId as String
        val args = FragmentArgs(15)
        val fragment = RatingListFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.withArgs(fragment, Pair("release_id", id))
        return fragment
    }

    /**
     * In this path releaseId must be a PlaybackSnapshot. The same status goes first to
     * onStatusChanged, then to onStatusUpdated.
     */
    override operator fun invoke(binder: PlaybackHost.Listener) {
        val state = releaseId as PlaybackSnapshot
        binder.onStatusChanged(state.status)
        binder.onStatusUpdated(state.status)
    }
}

/*
 * Holds either a release id or a PlaybackSnapshot in the Any-typed releaseId. The fragment path
 * casts it to String and opens a RatingListFragment with the id under "release_id". The listener
 * path casts it to a snapshot and reports loading status, so an instance serves only one of the
 * two.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import app.rating2.RatingListFragment
import args.FragmentArgs
import comparison.ComparableUtils
import androidx.media3.common.util.ListenerSet as ListenerRegistry
import androidx.media3.common.Player as PlaybackHost
import playback.PlaybackSnapshot

class ReleaseStateScreen(@JvmField val releaseId: Any) :
    FragmentCallback<RatingListFragment>,
    ListenerRegistry.Event<PlaybackHost.Listener> {
    override fun invoke(it: FragmentFactory): RatingListFragment {
        // Passing a PlaybackSnapshot here throws ClassCastException. The cast runs before the
        // fragment is created.
        val id = releaseId as String
        val args = FragmentArgs(15)
        val fragment = RatingListFragment()
        ComparableUtils.putTransitionInfo(fragment, args)
        ServiceBundleHelper.putBundleArgs(fragment, Pair("release_id", id))
        return fragment
    }

    /**
     * In this path releaseId must be a PlaybackSnapshot. The same status goes first to
     * onLoadingChanged, then to onIsLoadingChanged.
     */
    override operator fun invoke(binder: PlaybackHost.Listener) {
        val state = releaseId as PlaybackSnapshot
        binder.onLoadingChanged(state.status)
        binder.onIsLoadingChanged(state.status)
    }
}

/*
 * Shares one Any field between two roles. As a screen, releaseId must be a String, which is stored
 * under "release_id" for a ReleaseFinishFragment before transition info is attached. As a media3
 * listener event, the same field must be a PlaybackException, which is reported as a player error.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation3.FragmentCallback
import args.FragmentArgs
import comparison.ComparableUtils
import androidx.media3.common.util.ListenerSet as ListenerRegistry
import androidx.media3.common.PlaybackException as PlaybackEvent
import androidx.media3.common.Player as PlaybackHost
import release.finish.ReleaseFinishFragment

class ReleaseSyncScreen(@JvmField val releaseId: Any) :
    FragmentCallback<ReleaseFinishFragment>,
    ListenerRegistry.Event<PlaybackHost.Listener> {
    override fun invoke(it: FragmentFactory): ReleaseFinishFragment {
        val id = releaseId as String
        val args = FragmentArgs(15)
        val fragment = ReleaseFinishFragment()
        ServiceBundleHelper.putBundleArgs(fragment, Pair("release_id", id))
        ComparableUtils.putTransitionInfo(fragment, args)
        return fragment
    }

    override operator fun invoke(binder: PlaybackHost.Listener) {
        // A non-PlaybackException value throws ClassCastException before the listener is called.
        binder.onPlayerError(releaseId as PlaybackEvent)
    }
}

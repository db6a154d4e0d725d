/*
 * Serves two unrelated roles through the one containerName field, typed Any. As a FragmentCallback
 * it opens a NavContainerFragment, and as a media3 ListenerSet event it reports playback state to
 * a Player.Listener. Each path casts the field to its own type, so an instance works in only one
 * role.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation.container.NavContainerFragment
import app.navigation3.FragmentCallback
import androidx.media3.common.util.ListenerSet as ListenerRegistry
import androidx.media3.common.Player as PlaybackHost
import playback.PlaybackSnapshot

class ContainerNameScreen(@JvmField val containerName: Any) :
    FragmentCallback<NavContainerFragment>,
    ListenerRegistry.Event<PlaybackHost.Listener> {
    override fun invoke(it: FragmentFactory): NavContainerFragment {
        // A non-String value throws ClassCastException here. This screen attaches no transition
        // info, unlike most others.
        val name = containerName as String
        val fragment = NavContainerFragment()
        ServiceBundleHelper.putBundleArgs(fragment, Pair("containerName", name))
        return fragment
    }

    override operator fun invoke(binder: PlaybackHost.Listener) {
        // The enabled and mode values of the snapshot are passed unchanged to
        // onPlayerStateChanged.
        val state = containerName as PlaybackSnapshot
        binder.onPlayerStateChanged(state.enabled, state.mode)
    }
}

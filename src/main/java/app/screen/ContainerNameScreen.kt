package app.screen

import androidx.fragment.app.FragmentFactory
import kotlin.Pair
import app.fragment.autoclear.ServiceBundleHelper
import app.navigation.container.NavContainerFragment
import app.navigation3.FragmentCallback
import listeners.ListenerRegistry
import playback.PlaybackHost
import playback.PlaybackSnapshot

class ContainerNameScreen(@JvmField val containerName: Any) :
    FragmentCallback<NavContainerFragment>,
    ListenerRegistry.Event<PlaybackHost.Listener> {
    /**
     * No transition info is attached here, unlike the other screens. The fragment gets only
     * containerName under "containerName".
     */
    override fun invoke(it: FragmentFactory): NavContainerFragment {
        val name = containerName as String
        val fragment = NavContainerFragment(0)
        ServiceBundleHelper.withArgs(fragment, Pair("containerName", name))
        return fragment
    }

    /**
     * Here containerName must be a PlaybackSnapshot. Mode and enabled are forwarded together in a
     * single call.
     */
    override operator fun invoke(binder: PlaybackHost.Listener) {
        val state = containerName as PlaybackSnapshot
        binder.onModeChanged(state.mode, state.enabled)
    }
}

package app.screen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** A home container screen: its key is the container name, which also tags its fragment. */
class FragmentDestination(
    val containerName: String,
    val screen: FragmentCallback<out Fragment>,
) : FragmentScreen {

    override val screenKey: String get() = containerName

    override fun createFragment(factory: FragmentFactory): Fragment = screen.invoke(factory)
}

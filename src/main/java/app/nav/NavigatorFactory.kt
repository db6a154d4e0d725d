package app.nav

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Creates the navigator of a home container from its activity and child fragment manager. */
fun interface NavigatorFactory {
    fun createNavigator(containerId: FragmentActivity, fm: FragmentManager): ContainerNavigator
}

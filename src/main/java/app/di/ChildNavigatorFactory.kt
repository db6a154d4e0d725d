/*
 * Builds a ContainerNavigator from an activity and a fragment manager. ActivityComponent passes a
 * new instance of this factory into each NavContainerFragment's navigator holder.
 */
package app.di

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import app.nav.ContainerNavigator
import app.nav.NavigatorFactory

class ChildNavigatorFactory : NavigatorFactory {
    override fun createNavigator(containerId: FragmentActivity, fm: FragmentManager): ContainerNavigator {
        return ContainerNavigator(containerId, fm)
    }
}

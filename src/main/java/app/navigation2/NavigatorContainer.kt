package app.navigation2

import app.nav.ContainerNavigator
import app.nav.NavigatorFactory
import app.navigation.container.NavContainerFragment
import com.github.terrakok.cicerone.NavigatorHolder

/**
 * navigator, subNavigator, activeParkName and parentFragment all start null and are filled in
 * later.
 */
class NavigatorContainer(val from: SessionNavigationHolder, val navigatorFactory: NavigatorFactory) {
    var navigator: ContainerNavigator? = null
    var subNavigator: NavigatorHolder? = null
    var activeParkName: String? = null
    var parentFragment: NavContainerFragment? = null
}

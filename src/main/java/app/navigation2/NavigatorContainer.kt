package app.navigation2

import app.nav.ContainerNavigator
import app.nav.NavigatorFactory
import app.navigation.container.NavContainerFragment
import com.github.terrakok.cicerone.NavigatorHolder

/**
 * navigator, navigatorHolder, containerTag and transactionState all start null and are filled in
 * later.
 */
class NavigatorContainer(val ciceroneHolder: SessionNavigationHolder?, val navigatorFactory: NavigatorFactory) {
    var navigator: ContainerNavigator? = null
    var navigatorHolder: NavigatorHolder? = null
    var containerTag: String? = null
    var transactionState: NavContainerFragment? = null
}

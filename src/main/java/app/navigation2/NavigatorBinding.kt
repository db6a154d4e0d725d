/*
 * Holds a Cicerone NavigatorHolder, an optional factory and a mutable current HomeNavigator.
 */
package app.navigation2

import app.nav.HomeNavigator
import app.nav.HomeNavigatorFactory
import com.github.terrakok.cicerone.NavigatorHolder

// Pairs a NavigatorHolder with a HomeNavigatorFactory
class NavigatorBinding(val navigatorHolder: NavigatorHolder, val homeNavigatorFactory: HomeNavigatorFactory?) {
    /**
     * The navigator starts null, so readers must handle the unset case.
     */
    var navigator: HomeNavigator? = null
}

package app.navigation2

import app.nav.HomeNavigator
import app.nav.HomeNavigatorFactory
import d4.e_2

// Pairs a NavigatorHolder with a HomeNavigatorFactory
class NavigatorBinding(val navigatorHolder: e_2, val homeNavigatorFactory: HomeNavigatorFactory?) {
    /**
     * Null until assigned; nothing here sets it.
     */
    var navigator: HomeNavigator? = null
}

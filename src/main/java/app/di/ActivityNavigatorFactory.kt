/*
 * Builds a HomeNavigator bound to the given activity and its support fragment manager.
 */
package app.di

import app.nav.HomeNavigator
import app.nav.HomeNavigatorFactory
import no.rensavo.presentation.RootActivity

class ActivityNavigatorFactory : HomeNavigatorFactory {
    override fun createNavigator(activity: RootActivity): HomeNavigator {
        return HomeNavigator(activity, activity.supportFragmentManager)
    }
}

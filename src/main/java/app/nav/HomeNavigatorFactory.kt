/*
 * Builds the root activity's top-level navigator on demand.
 */
package app.nav

import no.rensavo.presentation.RootActivity

fun interface HomeNavigatorFactory {
    fun createNavigator(activity: RootActivity): HomeNavigator
}

/*
 * Builds a Cicerone from router at construction. Equality uses router only, and each copy() builds
 * a new Cicerone.
 */
package app.navigation2

import app.function.ScreenNavigator
import com.github.terrakok.cicerone.Cicerone

data class CiceroneHolder(val router: ScreenNavigator) {
    val cicerone: Cicerone<ScreenNavigator> = Cicerone.create(router)
}

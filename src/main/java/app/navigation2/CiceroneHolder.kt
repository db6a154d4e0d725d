package app.navigation2

import app.function.ScreenNavigator
import d4.c_2

/**
 * Equality and hashCode use only router, because cicerone is declared in the body; two holders
 * with the same router are equal even though each has its own cicerone.
 */
data class CiceroneHolder(val router: ScreenNavigator) {
    val cicerone: c_2<ScreenNavigator> = c_2<ScreenNavigator>(router)
}

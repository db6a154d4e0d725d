/*
 * Pairs one shared router with a mutable, string-keyed map of Cicerone instances.
 */
package app.navigation2

import app.function.ThreeArgAction
import com.github.terrakok.cicerone.Cicerone

class NavigatorRegistry(val router: ThreeArgAction) {
    val cicerones: HashMap<String, Cicerone<ThreeArgAction>> = HashMap<String, Cicerone<ThreeArgAction>>()
}

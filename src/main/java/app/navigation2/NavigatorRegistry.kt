package app.navigation2

import app.function.ThreeArgAction
import d4.c_2

class NavigatorRegistry(val router: ThreeArgAction) {
    /**
     * One entry per key; putting an existing key replaces the previous entry.
     */
    val ciceroneHolders: HashMap<String, c_2<ThreeArgAction>> = HashMap<String, c_2<ThreeArgAction>>()
}

/*
 * Holds a cicerone holder, typed Any, and an optional SessionNavigationHolder; the second
 * constructor takes a HomeCiceroneHolder and leaves sessionHolder null.
 */
package app.navigation2

class CiceroneBinding {
    val ciceroneHolder: Any
    var sessionHolder: Any? = null

    constructor(ciceroneHolder: Any, sessionHolder: SessionNavigationHolder?) {
        this.ciceroneHolder = ciceroneHolder
        this.sessionHolder = sessionHolder
    }

    constructor(ciceroneHolder: HomeCiceroneHolder) {
        this.ciceroneHolder = ciceroneHolder
    }
}

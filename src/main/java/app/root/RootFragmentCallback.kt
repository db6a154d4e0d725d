/*
 * On each Unit signal, notifies the activity's fragment tree through its support fragment manager.
 */
package app.root

import no.rensavo.presentation.RootActivity
import presentation.fragment.notifyFragmentTree

class RootFragmentCallback(private val activity: RootActivity) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        activity.supportFragmentManager.notifyFragmentTree()
    }
}

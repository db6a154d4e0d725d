/*
 * A Runnable that makes the revealView of the given StackCoverView visible when it runs, using the
 * binding returned by StackCoverView.bindingOf.
 */
package no.rensavo.presentation.common.view

import app.ui.view.setVisible

class StackCoverRevealTask(private val stackCover: StackCoverView) : Runnable {
    override fun run() {
        StackCoverView.bindingOf(stackCover).revealView.setVisible(true)
    }
}

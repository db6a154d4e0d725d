/*
 * A Runnable that holds a StackCoverView, an image loader and two image maps. When run, it passes
 * them to StackCoverView.bindTwoCovers, so the two-cover binding happens whenever whatever
 * executes this Runnable calls it.
 */
package no.rensavo.presentation.common.view

import app.format.ImageLoader

class StackCoverUpdateTask(
    private val stackCover: StackCoverView,
    private val imageLoader: ImageLoader,
    private val coverMiddle: Map<Int, String>,
    private val coverBack: Map<Int, String>,
) : Runnable {
    override fun run() {
        StackCoverView.bindTwoCovers(stackCover, imageLoader, coverMiddle, coverBack)
    }
}

/*
 * Posts a scroll of the given recycler view to the stored position as an action on the fragment.
 */
package release.finish

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionTask(
    private val fragment: ReleaseFinishFragment,
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        fragment.runAction(ReleaseFinishFragment.ScrollToPositionAction(fragment, recyclerView, position))
    }
}

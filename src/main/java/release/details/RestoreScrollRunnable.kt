/*
 * Restores a nested grid's saved scroll position for one row, then attaches a listener that keeps
 * tracking that row's offset in the adapter's scrollStateHolder.
 */
package release.details

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.OffsetTrackingScrollListener

class RestoreScrollRunnable(
    private val adapter: ReleaseSectionAdapter,
    private val recyclerView: RecyclerView,
    private val position: Int
) : Runnable {

    override fun run() {
        val scrollStateHolder = adapter.scrollStateHolder
        scrollStateHolder.restorePosition(recyclerView, position)
        recyclerView.addOnScrollListener(OffsetTrackingScrollListener(scrollStateHolder, position))
    }
}

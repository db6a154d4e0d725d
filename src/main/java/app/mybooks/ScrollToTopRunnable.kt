/*
 * Commit callback for the nested list: restores the holder's saved position, then resumes tracking
 * scroll offsets into the same holder.
 */
package app.mybooks

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.OffsetTrackingScrollListener

class ScrollToTopRunnable(
    private val outer: ItemListAdapter,
    private val recyclerView: RecyclerView
) : Runnable {
    override fun run() {
        val d = outer.itemIdProvider
        d.restorePosition(recyclerView, 0)
        recyclerView.addOnScrollListener(OffsetTrackingScrollListener(d, 0))
    }
}

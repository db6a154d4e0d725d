/*
 * Snaps a linear list like LinearSnapHelper, except when the first or last item is fully visible;
 * there it returns no snap view, so the list can rest at its edge.
 */
package app.ui.list

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper

internal class BoundarySnapHelper : LinearSnapHelper() {
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layout managers get the default snapping.
        val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return super.findSnapView(layoutManager)
        val atStart = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
        val atEnd = linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.itemCount - 1
        return if (atStart || atEnd) {
            null
        } else {
            super.findSnapView(layoutManager)
        }
    }
}

/*
 * Scroll listener that, each time a list settles, records its first visible position and that
 * item's pixel offset in a shared ScrollPositionHolder under key, replacing any earlier entry for
 * that key. ScrollPositionHolder.restorePosition later reads the entry to scroll back.
 */
package app.ui.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class OffsetTrackingScrollListener(
    private val positionHandler: ScrollPositionHolder,
    private val key: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Ignore if there is no margin decoration
                val startMargin = try {
                    (recyclerView.getItemDecorationAt(0) as HorizontalMarginItemDecoration)
                        .marginPx
                } catch (e: Throwable) {
                    // A missing or different first decoration throws on the cast, and the margin
                    // counts as 0.
                    0
                }

                // Other layout managers give null, and nothing is saved.
                val positionOffset = when (val manager = recyclerView.layoutManager) {
                    is GridLayoutManager -> {
                        val position = manager.findFirstVisibleItemPosition()
                        val view = manager.findViewByPosition(position)
                        // Offset is the item's left edge minus padding and margin; e.g. left 40,
                        // padding 16, margin 24 gives 0, so the item sits flush at the start.
                        val offset = view?.let { it.left - recyclerView.paddingLeft - startMargin }
                            ?: 0

                        PositionOffset(position, offset)
                    }

                    is LinearLayoutManager -> {
                        val position = manager.findFirstVisibleItemPosition()
                        val view = manager.findViewByPosition(position)
                        val offset = view?.let { it.left - recyclerView.paddingLeft - startMargin }
                            ?: 0

                        PositionOffset(position, offset)
                    }

                    is StaggeredGridLayoutManager -> {
                        // Takes the first attached child; with no children the listener returns
                        // without saving.
                        val view = manager.getChildAt(0) ?: return
                        val position = recyclerView.getChildAdapterPosition(view)
                        val offset = view.left - recyclerView.paddingLeft - startMargin
                        PositionOffset(position, offset)
                    }

                    else -> null
                }

                if (positionOffset != null) {
                    // Remove previously saved offset
                    positionHandler.offsets.removeAll { it.sectionAdapterPosition == key }
                    // Add current offset
                    positionHandler.offsets.add(OffsetInfo(key, positionOffset))
                }
            }
        }
    }
}

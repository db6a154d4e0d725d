/*
 * Keeps a list of per-section scroll offsets that OffsetTrackingScrollListener fills, saves it to
 * and restores it from a Bundle, and scrolls a RecyclerView back to a section's entry. A section
 * with no entry goes to position 0 with offset 0.
 */
package app.ui.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dispatch.LazyFactory

class ScrollPositionHolder {

    val offsets = arrayListOf<OffsetInfo>()
    private val defaultOffset by LazyFactory.create { PositionOffset(0, 0) }
    private val mainHandler by LazyFactory.create { Handler(Looper.getMainLooper()) }

    fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            val savedOffsets = bundle.getParcelableArrayList<OffsetInfo>(PREF_KEY_OFFSETS)
            if (savedOffsets != null) {
                offsets.clear()
                // The whole list is replaced only when the bundle holds saved offsets; a null
                // bundle or a missing key keeps the current entries.
                offsets.addAll(savedOffsets)
            }
        }
    }

    /**
     * Save offsets in bundle in [destination]
     */
    fun saveState(destination: Bundle) {
        destination.putParcelableArrayList(PREF_KEY_OFFSETS, offsets)
    }

    /**
     * Scroll to saved or default offset in [view] if it is a list, grid or staggered grid layout
     */
    fun restorePosition(view: RecyclerView, sectionAdapterPosition: Int) {
        // find returns the first match; the listener keeps one entry per key.
        val offset = offsets.find { it.sectionAdapterPosition == sectionAdapterPosition }
        val (scrollPosition, scrollOffset) = offset?.positionOffset ?: defaultOffset
        when (val manager = view.layoutManager) {
            is GridLayoutManager ->
                manager.scrollToPositionWithOffset(scrollPosition, scrollOffset)

            is LinearLayoutManager ->
                manager.scrollToPositionWithOffset(scrollPosition, scrollOffset)

            is StaggeredGridLayoutManager ->
                mainHandler.postDelayed({
                    // Staggered grids scroll after a 50 ms delay on the main thread, so this call
                    // runs after restorePosition has returned.
                    manager.scrollToPositionWithOffset(scrollPosition, scrollOffset)
                }, 50)
        }
    }

    companion object {

        private const val PREF_KEY_OFFSETS = "collections_position_offsets"
    }
}

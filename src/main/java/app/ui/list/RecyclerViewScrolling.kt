/*
 * Scrolling helpers for RecyclerView lists. A smooth scroller centres its target instead of
 * aligning it to an edge. A one-shot layout listener scrolls a carousel once it has been laid out.
 * Static wrappers expose the list extensions to Java callers.
 */
package app.ui.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView

/** Scrolls an item to the middle of the list. */
class CenteringSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    /**
     * The result is the box centre minus the view centre. For example, a box of 0..1000 and a view
     * of 100..300 give 500 - 200 = 300, so the view's middle ends at 500.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)
}

/** Scrolls [recyclerView] to [adapterPosition] after its next layout pass, once. */
class UrlHelper(
    private val recyclerView: CarouselRecyclerView,
    private val adapterPosition: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // The listener removes itself first, so the scroll runs on this layout pass only and not
        // on every later one.
        recyclerView.removeOnLayoutChangeListener(this)
        recyclerView.scrollToPositionWhenLaidOut(adapterPosition)
    }
}

/** The list helpers for Java-style callers. */
object RecyclerViewUtils {
    @JvmStatic
    fun <T : RecyclerView.Adapter<*>> addAdapterIfAbsent(concatAdapter: ConcatAdapter, adapter: T, index: Int?) =
        concatAdapter.addAdapterIfAbsent(adapter, index)

    @JvmStatic
    fun addHorizontalMargin(recyclerView: RecyclerView, marginFlags: Int) = recyclerView.addHorizontalMargin(marginFlags)
}

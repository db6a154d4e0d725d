/*
 * Item decoration that puts a left gap of the carouselPadding size before each child and can leave
 * out the gap before the first item.
 */
package app.ui.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import app.dispatch.LazyFactory

class HorizontalMarginItemDecoration(val context: Context, val startMargin: Boolean) :
    RecyclerView.ItemDecoration() {

    val marginPx: Int by LazyFactory.create {
        context.resources
            .getDimensionPixelSize(R.dimen.carouselPadding)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Only layout position 0 loses its gap, and only when startMargin is false.
        outRect.left =
            if (parent.getChildLayoutPosition(view) == 0 && !startMargin) {
                0
            } else {
                marginPx
            }
    }
}

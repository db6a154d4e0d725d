/*
 * Adds spacingRes pixels below every item and, when topEdge is set, above the item at adapter
 * position 0 too.
 */
package app.ui.list

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.LazyFactory

internal class SpacingDecoration(
    private val context: Context,
    @DimenRes spacingRes: Int,
    private val topEdge: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Read through the LazyFactory.lazy delegate rather than in the constructor;
     * getDimensionPixelSize yields whole pixels.
     */
    private val spacing by LazyFactory.lazy {
        context.resources.getDimensionPixelSize(spacingRes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            if (parent.getChildAdapterPosition(view) == 0 && topEdge) {
                top = spacing
            }
            bottom = spacing
        }
    }
}

/*
 * Draws a full-width line, inset at both ends, below every visible child except the last, and
 * reserves room for it only when the inset is zero.
 */
package app.ui.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.R

internal class SeparatorDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val includeFirst: Boolean = true
    private val inset: Float = context.resources.getDimension(R.dimen.decor_divider_inset)
    private val spacing: Float = context.resources.getDimension(R.dimen.decor_divider_width)
    private val paint: Paint = Paint().apply {
        color = context.getColor(R.color.theme_divider_dark)
        strokeWidth = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val pos = parent.getChildAdapterPosition(view)
        // With inset 0 and spacing 1.5 px, each item after position 0 gets a top offset of 1 px
        // after truncation; any nonzero inset reserves no space.
        outRect.top = if (pos != 0 && inset == 0f) {
            spacing.toInt()
        } else {
            0
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        // Because includeFirst is true, the line under the child at index 0 is drawn too; the
        // range is empty when there are fewer than two children.
        for (i in 0..childCount - 2) {
            if (i != 0 || includeFirst) {
                val child = parent.getChildAt(i)
                canvas.drawLine(
                    inset,
                    child.bottom.toFloat(),
                    parent.width - inset,
                    child.bottom.toFloat(),
                    paint
                )
            }
        }
    }
}

/*
 * Draws an inset horizontal line under each visible item that has another item after it, unless
 * either item of the pair has a view type listed in skipViewTypes.
 */
package app.ui.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.dispatch.LogHelper

internal class DividerDecoration(context: Context, vararg skipViewTypes: Int) : RecyclerView.ItemDecoration() {

    private val inset: Float = context.resources.getDimension(R.dimen.decor_divider_inset)
    private val paint: Paint = Paint().apply {
        val width = context.resources.getDimension(R.dimen.decor_divider_width)
        color = context.getColor(R.color.theme_divider_dark)
        strokeWidth = width
    }
    private val skipViewTypes: IntArray = skipViewTypes

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without an adapter, view types can't be looked up, so this draw pass is logged and
        // skipped.
        val adapter = parent.adapter ?: run {
            LogHelper.error(this) { "Unable to draw decoration. Adapter is missing" }
            return
        }
        val childCount = parent.childCount
        // Starts at the second-to-last child, so the last visible child gets no line; with four
        // children, i runs 2, 1, 0. With fewer than two children, the range is empty.
        for (i in (childCount - 2) downTo 0) {
            val child = parent.getChildAt(i)
            val shouldSkip = adapter.getItemViewType(parent.getChildAdapterPosition(child)) in skipViewTypes
            val nextChild = parent.getChildAt(i + 1)
            val nextShouldSkip = nextChild?.let {
                adapter.getItemViewType(parent.getChildAdapterPosition(it)) in skipViewTypes
            } ?: false
            if (!shouldSkip && !nextShouldSkip) {
                // The line spans the child's width less inset on each side and sits at the child's
                // bottom edge.
                canvas.drawLine(
                    child.x + inset,
                    child.bottom.toFloat(),
                    child.x + child.width - inset,
                    child.bottom.toFloat(),
                    paint
                )
            }
        }
    }
}

package no.rensavo.presentation.common.recyclerview

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R

/**
 * One header row (a divider line over a title) above a section of a concatenated list; it has no
 * row while [isVisible] is false.
 */
class SimpleSectionHeaderAdapter(
    private val viewData: ContinueListeningViewData,
) : RecyclerView.Adapter<SimpleSectionHeaderAdapter.HeaderViewHolder>() {

    /** [textSizeSp] of the title, height [dividerSize] and side margin [dividerMargin] of the divider, in pixels. */
    data class ContinueListeningViewData(val textSizeSp: Int, val dividerSize: Int, val dividerMargin: Int)

    var isVisible = false

    override fun getItemCount() = if (isVisible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val context = parent.context
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        root.addView(android.view.View(context).apply { setBackgroundColor(0x1F000000) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewData.dividerSize).apply {
                marginStart = viewData.dividerMargin; marginEnd = viewData.dividerMargin
            })
        root.addView(TextView(context).apply {
            setText(R.string.my_books_bookshelves)
            textSize = viewData.textSizeSp.toFloat()
            gravity = Gravity.START
            setPadding(viewData.dividerMargin, viewData.dividerMargin, viewData.dividerMargin, 0)
        })
        return HeaderViewHolder(root)
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) = Unit

    class HeaderViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)
}


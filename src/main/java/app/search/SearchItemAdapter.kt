/*
 * Shows one list row with a title from a string resource and a check icon that is visible only
 * when checked is true, and passes taps on that icon to clickCallback. The row count is fixed at
 * one, and every position reports the view type given to the constructor. Each bind rebuilds the
 * row's layout params, so changes to wrapContent take effect on the next bind.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.R
import app.databinding.ItemSearchBinding
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible

class SearchItemAdapter(
    @param:StringRes private val title: Int,
    val viewType: Int,
    private var checked: Boolean,
) : RecyclerView.Adapter<SearchItemAdapter.ItemViewHolder>() {
    /**
     * Read when the icon is tapped rather than when the holder is made, so it can be set or
     * replaced at any time; while null, taps do nothing.
     */
    var clickCallback: (() -> Unit)? = null
    /**
     * True gives the row a WRAP_CONTENT height; false gives it a height of 0.
     */
    var wrapContent = true

    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val size = if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        // If the row already has staggered-grid params, they are replaced with full-span ones so
        // the row covers every column; otherwise ConstraintLayout params are used, with the same
        // height in both cases.
        holder.binding.itemContainer.layoutParams =
            (holder.binding.itemContainer.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
                StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size).apply {
                    isFullSpan = true
                }
            } ?: ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)

        holder.binding.checkIcon.setVisible(checked)
        holder.binding.titleView.setText(title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false)
        val holder = ItemViewHolder(ItemSearchBinding.bind(view))
        // The listener sits on the check icon only, not the whole row, and is attached once when
        // the holder is created.
        holder.binding.checkIcon.setOnDebouncedClickListener {
            clickCallback?.invoke()
        }
        return holder
    }

    inner class ItemViewHolder(val binding: ItemSearchBinding) : RecyclerView.ViewHolder(binding.root)
}

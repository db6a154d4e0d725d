/*
 * Adds a single header row above a section's results. The row is either collapsed to zero height
 * or wraps its content. Its "more" button shows only when hasMore is set.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.databinding.ItemSearchSectionBinding

/**
 * The header of one kind of search result: its title, and "more" while further pages exist. With
 * no results the row takes no room ([wrapContent] false).
 */
class SearchSectionAdapter(
    @param:StringRes private val title: Int,
    private val onMore: () -> Unit,
) : RecyclerView.Adapter<SearchSectionAdapter.SectionViewHolder>() {
    /**
     * Plain fields with no notify call. A change shows only after the row is bound again.
     */
    var wrapContent = false
    var hasMore = false

    /**
     * Always one row, even with no results. In that case its height is 0, not missing.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SectionViewHolder(ItemSearchSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        holder.binding.root.apply {
            // The height is set on every bind, so a reused row never keeps an earlier height.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else 0,
            )
        }
        holder.binding.sectionTitle.setText(title)
        holder.binding.moreButton.setVisible(hasMore)
        // A debounced click runs the onMore given at construction.
        holder.binding.moreButton.setOnDebouncedClickListener { onMore() }
    }

    class SectionViewHolder(val binding: ItemSearchSectionBinding) : RecyclerView.ViewHolder(binding.root)
}

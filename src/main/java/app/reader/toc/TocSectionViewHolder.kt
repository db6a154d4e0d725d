/*
 * Binds one navigation entry to a row: title, one-based page number, and a debounced click that
 * reports the entry.
 */
package app.reader.toc

import app.databinding.TocSectionBinding
import app.content.NavigationEntry
import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener

class TocSectionViewHolder(binding: TocSectionBinding, onSectionClick: (NavigationEntry) -> Unit) : BindingViewHolder<NavigationEntry>(binding = binding) {

    private val binding = binding
    private val onSectionClick = onSectionClick

    override fun bind(data: NavigationEntry) {
        binding
            .root
            .setOnDebouncedClickListener(action = {
                onSectionClick.invoke(data)
            })
        binding
            .title
            .setText(data.title)
        // pageIndex counts from zero, so index 4 shows "5"; a null index passes null text.
        binding
            .pageNumber
            .setText(data.pageIndex.let { it?.plus(other = 1)?.toString() })
    }
}

/*
 * Binds one table-of-contents entry to a row by setting its title and page number and attaching a
 * debounced click that passes the entry to onSectionClick.
 */
package app.reader.toc

import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.databinding.ReleaseTocItemBinding
import app.content.NavigationEntry

internal class SectionViewHolder(
    private val binding: ReleaseTocItemBinding,
    val onSectionClick: (NavigationEntry) -> Unit
) : BindingViewHolder<NavigationEntry>(binding) {
    override fun bind(item: NavigationEntry) {
        with(binding) {
            // The action is replaced on each bind, so a recycled row reports its current entry.
            root.setOnDebouncedClickListener(SectionClickAction(this@SectionViewHolder, item))
            title.text = item.title
            // The page index is zero-based; shown one-based.
            number.text = item.pageIndex?.let { (it + 1).toString() }
        }
    }
}

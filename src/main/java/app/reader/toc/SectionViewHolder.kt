package app.reader.toc

import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.databinding.ReleaseTocItemBinding
import no.rensavo.sdk.android.reader.core.model.Section

internal class SectionViewHolder(
    private val binding: ReleaseTocItemBinding,
    val onSectionClick: (Section) -> Unit
) : BindingViewHolder<Section>(binding) {
    override fun bind(item: Section) {
        with(binding) {
            // A new listener is set on every bind, so a recycled holder reports the section it now
            // shows.
            root.setOnDebouncedClickListener(SectionClickAction(this@SectionViewHolder, item))
            title.text = item.title
            // Depth is zero-based; shown one-based.
            number.text = item.depth?.let { (it + 1).toString() }
        }
    }
}

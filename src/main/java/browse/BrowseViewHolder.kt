package browse

import androidx.core.view.isInvisible
import app.ui.list.BindingViewHolder
import app.ui.list.ScrollPositionHandler
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.core.common.model.Link
import no.rensavo.databinding.ItemBrowseSectionBinding
import no.rensavo.presentation.common.model.BrowseSection

class BrowseViewHolder(
        val binding: ItemBrowseSectionBinding,
        val listAdapter: BaseCoverAdapter<*>,
        val onActionClick: (String?, Link) -> Unit,
        val positionHandler: ScrollPositionHandler
) : BindingViewHolder<BrowseSection>(binding) {

    override fun bind(item: BrowseSection) {
        binding.recyclerView.apply {
            // The holder is reused across sections, so listeners from an earlier bind are dropped
            // first. Saved scroll positions are keyed by this row's adapter position.
            clearOnScrollListeners()
            listAdapter.submitList(item.items) {
                // Restore the saved scroll position once the list is applied
                positionHandler.restorePosition(this, bindingAdapterPosition)
            }
        }

        binding.title.apply {
            val text = item.text
            val link = item.link
            // With a link but no text, the title stays invisible and keeps its space.
            if (!text.isNullOrEmpty() || link != null) {
                isInvisible = text.isNullOrEmpty()
                setText(text)
            } else {
                setGone()
            }

        }

        binding.action.apply {
            // The click passes the section text, which may be null, with the link.
            if (item.link != null) {
                setVisible(true)
                setOnDebouncedClickListener {
                    onActionClick(item.text, item.link)
                }
            } else {
                setGone()
            }
        }
    }
}

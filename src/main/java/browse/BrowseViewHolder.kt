/*
 * Binds one browse section row: its nested horizontal list, an optional title and an optional
 * action button. The list adapter, click callback and ScrollPositionHolder come from the owning
 * adapter, and the holder is reused across sections. Scroll position is restored only after the
 * nested list has applied the new items.
 */
package browse

import androidx.core.view.isInvisible
import app.ui.list.BindingViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.browse.BrowseItem
import app.ui.list.ScrollPositionHolder
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.catalog.BannerLink
import no.rensavo.databinding.ItemBrowseSectionBinding
import app.browse.BrowseSection

class BrowseViewHolder(
        val binding: ItemBrowseSectionBinding,
        val listAdapter: ListAdapter<BrowseItem, *>,
        val onActionClick: (String?, BannerLink) -> Unit,
        val positionHandler: ScrollPositionHolder
) : BindingViewHolder<BrowseSection>(binding) {

    /** Shows or hides the section's title row (text sections have none). */
    fun setHeaderVisible(visible: Boolean) {
        binding.header.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    }

    override fun bind(item: BrowseSection) {
        binding.recyclerView.apply {
            // A recycled holder may still carry scroll listeners from an earlier section; removing
            // them keeps old callbacks from firing for this one.
            clearOnScrollListeners()
            listAdapter.submitList(item.items) {
                // Restore the saved scroll position once the list is applied
                positionHandler.restorePosition(this, bindingAdapterPosition)
            }
        }

        binding.title.apply {
            val text = item.text
            val link = item.link
            // Text "New" with a link shows the title; empty text with a link keeps an invisible
            // placeholder that still takes space; neither hides the title completely.
            if (!text.isNullOrEmpty() || link != null) {
                isInvisible = text.isNullOrEmpty()
                setText(text)
            } else {
                setGone()
            }

        }

        binding.action.apply {
            // The button appears only with a link, and its click sends the section text along with
            // that link.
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

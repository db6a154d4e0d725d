/*
 * Nested adapter for text-only browse items, which is view type 3 in BrowseAdapter. Each row shows
 * the item's title and passes taps to the click callback.
 */
package browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.browse.BrowseItem
import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import databinding.TextItemBinding

class TextItemDelegate(private val onItemClick: NavigateToItemFunction) : BaseCoverAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ItemViewHolder(private val binding: TextItemBinding) :
        BindingViewHolder<BrowseItem>(binding) {

        override fun bind(item: BrowseItem) {
            binding.text.text = item.title
            // The listener is set again on every bind, so a reused holder reports the item it
            // currently shows.
            binding.root.setOnDebouncedClickListener {
                onItemClick(item)
            }
        }
    }
}

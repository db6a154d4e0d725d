/*
 * Base for browse adapters that share one DiffUtil callback: rows match by id and count as
 * unchanged only when equals holds. Subclasses therefore only create and bind holders.
 */
package browse

import androidx.recyclerview.widget.DiffUtil
import app.browse.BrowseItem
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter

abstract class ItemDiffAdapter<VH : BindingViewHolder<BrowseItem>> : DiffListAdapter<BrowseItem, VH>(
    diffCallback
) {

    companion object {
        internal val diffCallback: DiffUtil.ItemCallback<BrowseItem> = object : DiffUtil.ItemCallback<BrowseItem>() {
            override fun areItemsTheSame(oldItem: BrowseItem, newItem: BrowseItem): Boolean {
                return oldItem.id == newItem.id
            }

            // For example, the same id with a new title is the same row with changed contents, so
            // it is rebound rather than removed and reinserted.
            override fun areContentsTheSame(oldItem: BrowseItem, newItem: BrowseItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}

/*
 * Supplies release rows for a paged list: diffing and page loading come from
 * InfiniteScrollAdapter, which gets onRefresh as the callback that asks for the next page and
 * ReleaseItemDiffCallback for comparing items, so this class only builds holders.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.format.DateFormatter
import app.format.ImageLoader
import app.player.FragmentFunctionReference
import app.player.PlayerFunctionReference
import bookshelf.add.ReleaseItem
import bookshelf.add.ReleaseItemDiffCallback
import bookshelf.add.ReleaseListViewHolder
import databinding.ReleaseItemBinding

/**
 * Infinite-scroll list of ReleaseItem. onRefresh receives the next page number.
 */
class DateListAdapter(
    private val dateFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val debugLoggingEnabled: Boolean,
    private val onItemClick: PlayerFunctionReference,
    onRefresh: FragmentFunctionReference,
) : InfiniteScrollAdapter<ReleaseItem, ReleaseListViewHolder>(
    onRefresh,
    ReleaseItemDiffCallback,
) {

    /**
     * Each holder gets the same formatter, loader, debugLoggingEnabled flag and onItemClick.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ReleaseListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The binding is made from the parent's context; its holder is then filled through the
        // base adapter's onBindViewHolder, which calls bind with the item at that position.
        val binding = ReleaseItemBinding.inflate(inflater, parent)

        return ReleaseListViewHolder(
            binding,
            dateFormatter,
            imageLoader,
            debugLoggingEnabled,
            onItemClick,
        )
    }
}

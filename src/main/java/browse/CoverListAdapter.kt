/*
 * Shows browse items as cover tiles. ItemDiffAdapter supplies the id-based diffing, and each
 * CoverViewHolder fills in the image and title and routes taps to onItemClick with the bound item.
 */
package browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.browse.BrowseItem
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import databinding.ItemCoverBinding

class CoverListAdapter(
    private val onItemClick: NavigateToItemFunction,
    private val imageLoader: ImageLoader,
) : ItemDiffAdapter<CoverListAdapter.CoverViewHolder>() {

    /**
     * Inflated without attaching, since RecyclerView attaches holder views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder =
        CoverViewHolder(
            ItemCoverBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class CoverViewHolder(
        val binding: ItemCoverBinding,
    ) : BindingViewHolder<BrowseItem>(binding) {
        override fun bind(item: BrowseItem) {
            imageLoader.loadImage(binding.cover.ivCover, item.images)
            binding.title.text = item.title
            // Set again on every bind so a recycled holder reports its current item, not the one
            // it showed before.
            binding.root.setOnDebouncedClickListener { onItemClick(item) }
        }
    }
}

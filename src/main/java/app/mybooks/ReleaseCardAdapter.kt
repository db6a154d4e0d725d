/*
 * Binds release groups to card rows through DiffListAdapter, with ReleaseDiffCallback deciding
 * which rows change when a new list arrives. Each row shows the name, the release count and the
 * covers. A debounced tap hands the group's releaseGroupId to onReleaseClick.
 */
package app.mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.ReleaseGroupMetaData
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R
import no.rensavo.databinding.ReleaseCardItemBinding

internal class ReleaseCardAdapter(
    private val inflater: LayoutInflater,
    private val imageLoader: ImageLoader,
    private val onReleaseClick: BookshelfNavigator,
) : DiffListAdapter<ReleaseGroupMetaData, ReleaseCardAdapter.ReleaseCardViewHolder>(ReleaseDiffCallback) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseCardViewHolder =
        ReleaseCardViewHolder(imageLoader, ReleaseCardItemBinding.bind(
            inflater.inflate(R.layout.release_card_item, parent, false)))

    /**
     * Inner, so bind can reach the adapter's onReleaseClick; the ImageLoader is passed in
     * explicitly.
     */
    inner class ReleaseCardViewHolder(private val imageLoader: ImageLoader, private val binding: ReleaseCardItemBinding) :
        BindingViewHolder<ReleaseGroupMetaData>(binding) {
        override fun bind(item: ReleaseGroupMetaData) = with(binding) {
            title.text = item.name
            count.text = item.releaseCount.toString()
            // A null releaseImages becomes an empty list, so bindCovers always receives a non-null
            // URL list.
            cover.bindCovers(imageLoader, (item.releaseImages ?: emptyList()).coverUrls())
            root.setOnDebouncedClickListener { onReleaseClick(item.releaseGroupId) }
        }
    }
}

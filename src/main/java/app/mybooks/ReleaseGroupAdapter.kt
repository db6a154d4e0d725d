/*
 * Binds rows the same way as the card adapter, but with release_group_item. Name, count and covers
 * are set for each group, and a debounced tap passes releaseGroupId to the
 * BookshelfSelectedHandler. Rows are diffed with ReleaseDiffCallback.
 */
package app.mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.ReleaseGroupMetaData
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener
import bookshelf.add.BookshelfSelectedHandler
import no.rensavo.R
import no.rensavo.databinding.ReleaseGroupItemBinding

internal class ReleaseGroupAdapter(
    private val imageLoader: ImageLoader,
    private val onReleaseClick: BookshelfSelectedHandler,
) : DiffListAdapter<ReleaseGroupMetaData, ReleaseGroupAdapter.ReleaseGroupViewHolder>(ReleaseDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseGroupViewHolder {
        // The inflater is taken from the parent's context on each call instead of being injected.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.release_group_item, parent, false)
        return ReleaseGroupViewHolder(imageLoader, ReleaseGroupItemBinding.bind(view))
    }

    inner class ReleaseGroupViewHolder(private val imageLoader: ImageLoader, private val binding: ReleaseGroupItemBinding) :
        BindingViewHolder<ReleaseGroupMetaData>(binding) {
        override fun bind(item: ReleaseGroupMetaData): Unit = with(binding) {
            title.text = item.name
            count.text = item.releaseCount.toString()
            // Unlike the card adapter, a null releaseImages is passed on as null rather than as an
            // empty list, so bindCovers must accept null.
            cover.bindCovers(imageLoader, item.releaseImages?.coverUrls())
            root.setOnDebouncedClickListener { onReleaseClick(item.releaseGroupId) }
        }
    }
}

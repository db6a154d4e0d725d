package bookshelf.add

import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import app.catalog.ReleaseBundle
import app.format.DateFormatter
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setTextOrGone
import databinding.ReleaseItemBinding

/** A row of an endless release list (app.ui.list.DateListAdapter): a release with its authors. */
typealias ReleaseItem = ReleaseBundle

/** Rows are the same release when their ids match, and unchanged when the bundles are equal. */
object ReleaseItemDiffCallback : DiffUtil.ItemCallback<ReleaseItem>() {
    override fun areItemsTheSame(oldItem: ReleaseItem, newItem: ReleaseItem) = oldItem.release.id == newItem.release.id

    override fun areContentsTheSame(oldItem: ReleaseItem, newItem: ReleaseItem) = oldItem == newItem
}

/**
 * One release row, as ReleaseVerticalAdapter shows it: cover, title, authors, and the release date
 * when [showDate]; a tap hands the release id to [onReleaseClick].
 */
class ReleaseListViewHolder(
    private val binding: ReleaseItemBinding,
    private val dateFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val showDate: Boolean,
    private val onReleaseClick: (String) -> Unit,
) : BindingViewHolder<ReleaseItem>(binding) {
    override fun bind(item: ReleaseItem) {
        imageLoader.loadMap(binding.cover, item.release.cover)
        binding.title.text = item.release.title
        binding.subtitle.text = item.authors.joinToString { it.name }
        binding.date.setTextOrGone(if (showDate) dateFormatter.formatDate(item.release.releaseDate) else null)
        binding.root.setOnDebouncedClickListener { onReleaseClick(item.release.id) }
    }
}

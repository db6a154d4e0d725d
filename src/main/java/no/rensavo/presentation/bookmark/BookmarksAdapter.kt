package no.rensavo.presentation.bookmark

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.catalog.Bookmark
import app.catalog.PositionSnapshot
import app.format.DateFormatter
import app.format.DurationFormatter
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setVisible
import bookmarks.PlayerSource
import no.rensavo.R
import no.rensavo.databinding.ItemBookmarkBinding

/**
 * The bookmarks of a release: the note (else the position), the date, and, while [selectable], a
 * delete button. A tap on a row hands its bookmark to [listener]; delete hands its id to
 * [deleteListener]. Playback positions are shown as a duration (with [durationFormatter]), reader
 * positions as a share of the book.
 */
class BookmarksAdapter(
    private val durationFormatter: DurationFormatter? = null,
    private val dateFormatter: DateFormatter,
    private val listener: (Bookmark) -> Unit,
    private val deleteListener: (String) -> Unit,
    private val source: PlayerSource = PlayerSource.BOOKMARKS,
) : DiffListAdapter<Bookmark, BookmarksAdapter.BookmarkViewHolder>(DIFF_CALLBACK) {

    /** Selection mode: each row shows its delete button. */
    var selectable = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder =
        BookmarkViewHolder(ItemBookmarkBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class BookmarkViewHolder(private val binding: ItemBookmarkBinding) : BindingViewHolder<Bookmark>(binding) {
        override fun bind(item: Bookmark) {
            with(binding) {
                if (source == PlayerSource.PLAYER) {
                    title.setTextColor(root.context.getColor(R.color.primaryText))
                }
                title.text = item.note?.takeIf { it.isNotBlank() } ?: positionText(item.position)
                date.text = dateFormatter.formatDateTime(item.date)
                delete.setVisible(selectable)
                delete.setOnClickListener { deleteListener(item.id) }
                root.setOnClickListener { listener(item) }
            }
        }
    }

    private fun positionText(position: PositionSnapshot): String = when (position) {
        is PositionSnapshot.PlaybackPosition ->
            durationFormatter?.formatShortDuration(position.releasePosition) ?: position.releasePosition.toString()
        is PositionSnapshot.ReaderPosition -> "${(position.readerPositionRatio * 100).toInt()}%"
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Bookmark>() {
            override fun areItemsTheSame(oldItem: Bookmark, newItem: Bookmark): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Bookmark, newItem: Bookmark): Boolean = oldItem == newItem
        }
    }
}

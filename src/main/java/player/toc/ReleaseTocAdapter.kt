/*
 * Adapter for chapter rows that shows each title and a scaled duration and highlights the selected
 * chapter. Selection and scale are plain fields read during bind, so whoever changes them must
 * also trigger a rebind.
 */
package player.toc

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.Chapter
import app.format.DurationFormatter
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.databinding.ReleaseTocItemBinding

class ReleaseTocAdapter(private val formatter: DurationFormatter,
                 val onChapterClick: (Chapter) -> Unit) :
        DiffListAdapter<Chapter, ReleaseTocAdapter.TocViewHolder>(TocItemDiffCallback.instance) {

    var selected: Chapter? = null
    var scale: Float = 1.0f

    /** The names the contents screen (ReleaseTocFragment) sets them by. */
    var activePosition: Chapter? by ::selected
    var speed: Float by ::scale

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int): TocViewHolder {
        return TocViewHolder(
            ReleaseTocItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    /**
     * Chapter list UI item view holder.
     */
    inner class TocViewHolder(private val binding: ReleaseTocItemBinding) :
            BindingViewHolder<Chapter>(binding) {
        override fun bind(item: Chapter) {
            // A fresh click action is made on each bind, so the listener carries the chapter now
            // in this row.
            binding.root.setOnDebouncedClickListener(TocItemClickAction(this@ReleaseTocAdapter, item))
            binding.title.text = item.title
            // The offset is formatted with the current playback-rate scale, which defaults to 1.0.
            binding.duration.text = formatter.formatScaledSeconds(item.offset, scale)
            // Matching is by offset, not identity, so a chapter with an equal offset stays
            // highlighted after the list is replaced.
            binding.root.isActivated = (selected?.offset == item.offset)
        }
    }

    class TocItemDiffCallback : (Chapter, Chapter) -> Boolean {
        override operator fun invoke(oldItem: Chapter, newItem: Chapter): Boolean {
            // Two chapters count as the same item when their offsets match.
            return (oldItem.offset == newItem.offset)
        }
        companion object {
            val instance: (Chapter, Chapter) -> Boolean = TocItemDiffCallback()
        }
    }
}

/*
 * Binds a list item's title, subtitle and cover into a section row. A tap on the chapter cover
 * sends the item's id to onSeriesClick through SeriesClickListener.
 */
package app.section.list

import app.catalog.ListItem
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.view.setTextOrGone
import databinding.ItemSectionBinding

class SeriesViewHolder(
    private val binding: ItemSectionBinding,
    private val imageLoader: ImageLoader,
    val onSeriesClick: (String) -> Unit
) : BindingViewHolder<ListItem>(binding) {
    override fun bind(item: ListItem) {
        binding.chapterCover.setOnClickListener(SeriesClickListener(this, item))
        binding.title.text = item.title
        binding.subtitle.setTextOrGone(item.subtitle)
        binding.cover.loadCover(imageLoader, item.coverUrl)
    }
}

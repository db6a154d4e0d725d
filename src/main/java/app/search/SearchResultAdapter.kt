/*
 * Shows one kind of search result in rows. The caller supplies lambdas that pull the id, title,
 * subtitle, image map and click action out of each item, so a single class serves releases, actors
 * and series. Rows count as the same item when their ids are equal.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.databinding.ItemSearchResultBinding

/** The rows of one kind of search result (releases, actors or series). */
class SearchResultAdapter<T>(
    private val imageLoader: ImageLoader,
    private val id: (T) -> String,
    private val title: (T) -> String,
    private val subtitle: (T) -> String?,
    private val images: (T) -> Map<Int, String>,
    private val onClick: (T) -> Unit,
) : DiffListAdapter<T, SearchResultAdapter<T>.ResultViewHolder>({ a, b -> id(a) == id(b) }) {

    // Every row uses one layout, so viewType is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ResultViewHolder(ItemSearchResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ResultViewHolder(private val binding: ItemSearchResultBinding) : BindingViewHolder<T>(binding) {
        // Rebinding a recycled row replaces its click listener, so a tap always acts on the item
        // shown.
        override fun bind(item: T) {
            binding.title.text = title(item)
            binding.subtitle.text = subtitle(item)
            imageLoader.loadImage(binding.cover.ivCover, images(item))
            binding.root.setOnDebouncedClickListener { onClick(item) }
        }
    }

    // Keys that are not numbers are dropped. {"200"→u1, "big"→u2} gives {200→u1}, and a null map
    // gives an empty one.
    companion object {
        /** The server's image map ("200" -> url) keyed by pixel size. */
        fun sizes(images: Map<String, String>?): Map<Int, String> =
            images.orEmpty().mapNotNull { (size, url) -> size.toIntOrNull()?.let { it to url } }.toMap()
    }
}

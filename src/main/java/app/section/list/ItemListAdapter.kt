/*
 * Renders catalogue list items as section rows, diffed by id through ItemComparator. Each
 * SeriesViewHolder gets the shared image loader and the query-clear listener.
 */
package app.section.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.ListItem
import app.format.ImageLoader
import app.search.QueryClearRequester
import app.ui.list.DiffListAdapter
import databinding.ItemSectionBinding
import no.rensavo.R

class ItemListAdapter(
    private val imageLoader: ImageLoader,
    private val listener: QueryClearRequester
) : DiffListAdapter<ListItem, SeriesViewHolder>(
    ItemComparator
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder =
        SeriesViewHolder(
            ItemSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ), imageLoader, listener
        )

    /**
     * Every position reports the section layout ID, so all rows share one holder kind.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_section
}

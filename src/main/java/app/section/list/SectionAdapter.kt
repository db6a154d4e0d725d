/*
 * Paged list of section rows: the fetchPage reference and the id-based SameIdComparator go to
 * InfiniteScrollAdapter. This class only builds SeriesViewHolders that share one image loader and
 * the navigation actions.
 */
package app.section.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.ListItem
import app.format.ImageLoader
import app.ui.list.InfiniteScrollAdapter
import databinding.ItemSectionBinding
import seriescollection.FetchPageRef
import seriescollection.NavigateToSeriesDetailsRef

class SectionAdapter(
    private val imageLoader: ImageLoader,
    private val actions: NavigateToSeriesDetailsRef,
    fetchPage: FetchPageRef,
) : InfiniteScrollAdapter<ListItem, SeriesViewHolder>(
    fetchPage,
    SameIdComparator
) {
    /**
     * There is no getItemViewType override here, so the view type is left to
     * InfiniteScrollAdapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesViewHolder =
        SeriesViewHolder(
            ItemSectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            ),
            imageLoader,
            actions,
        )
}

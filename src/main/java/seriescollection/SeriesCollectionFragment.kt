/*
 * Displays series collection results in an infinite-scroll SectionAdapter tied to
 * SeriesCollectionViewModel. The adapter requests further pages through loadPage and sends item
 * actions to navigateToSeriesDetails, while showLoadError shows the series collection pagination
 * error string.
 */
package seriescollection

import androidx.fragment.app.viewModels
import app.catalog.ListItem
import app.section.list.SectionAdapter
import app.ui.list.InfiniteScrollAdapter
import no.rensavo.R

internal class SeriesCollectionFragment : ManifestEntry() {

    // Properties
    // ------------------------------------------------------------------------

    override val viewModel: SeriesCollectionViewModel by viewModels()
    override fun getScreenName() = "series_collection_paginated"
    /**
     * Both the base and page roles point at one view model, so tracking and paging share its
     * state.
     */
    override val baseViewModel get() = viewModel
    override val pageViewModel get() = viewModel

    // Abstract methods
    // ------------------------------------------------------------------------

    override fun createAdapter(): InfiniteScrollAdapter<ListItem, *> {
        return SectionAdapter(
            imageLoader,
            actions = viewModel::navigateToSeriesDetails,
            fetchPage = viewModel::loadPage
        )
    }

    override fun showLoadError() {
        showError(getString(R.string.error_pagination_series_collection))
    }
}

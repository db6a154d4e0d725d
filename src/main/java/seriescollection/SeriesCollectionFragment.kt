package seriescollection

import androidx.fragment.app.viewModels
import app.section.list.SectionAdapter
import app.ui.list.InfiniteScrollAdapter

internal class SeriesCollectionFragment : ManifestEntry() {

    // Properties
    // ------------------------------------------------------------------------

    private val viewModel: SeriesCollectionViewModel by viewModels()
    override val screenName = "series_collection_paginated"
    /**
     * Both base and page roles are served by the same view model instance.
     */
    override val baseViewModel get() = viewModel
    override val pageViewModel get() = viewModel

    // Abstract methods
    // ------------------------------------------------------------------------

    override fun createAdapter(): InfiniteScrollAdapter {
        // Each call builds a new adapter; taps open series details and the adapter requests
        // further pages through the view model.
        return SectionAdapter(
            requireContext(),
            router = viewModel::navigateToSeriesDetails,
            loadPage = viewModel::fetchPage
        )
    }

    override fun showLoadError() {
        showError(getString(R.string.error_pagination_series_collection))
    }
}

/*
 * Shows the view model's paginated release list in a DateListAdapter, whose taps open that
 * release's page and whose refresh calls loadPage. The toolbar gets a fixed search label for
 * searches and otherwise follows the title published by the view model's pager.
 */
package app.releases

import androidx.fragment.app.viewModels
import app.lifecycle.observe
import app.catalog.ReleaseBundle
import no.rensavo.R
import dagger.hilt.android.AndroidEntryPoint
import presentation.fragment.requireArgument
import app.format.DateFormatter
import javax.inject.Inject
import app.ui.list.DateListAdapter
import app.releases.GenericHiltFragment
import app.settings.ResourceFlags

/**
 * Fragment to obtain a paginated list of results, given a type of search. Unless it shows a search, it collects the
 * pager's title and sets the toolbar title.
 */
@AndroidEntryPoint
class ReleaseCollectionFragment : GenericHiltFragment<ReleaseBundle, DateListAdapter>() {

    @Inject
    lateinit var featureRouter: ResourceFlags
    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    override val viewModel by viewModels<ReleaseCollectionViewModel>()
    /**
     * Also returned as the screen name.
     */
    private val pagingKey = "release_collection_paginated"
    /**
     * Read lazily on first use, under the same key the view model reads from its saved state.
     */
    private val entityType by lazy { requireArgument<EntityType>("entity_type") }

    override fun getScreenName() = pagingKey

    override fun getScreenViewModel() = viewModel

    override fun createItemsAdapter() = DateListAdapter(
        dateFormatter = dateTimeFormatter,
        imageLoader = imageLoader,
        debugLoggingEnabled = featureRouter.debugLogging,
        onItemClick = { viewModel.navigateToReleaseDetails(this, it) },
        onRefresh = viewModel::loadPage
    )

    override fun initListeners() {
        if (entityType is EntityType.Search) {
            setToolbarTitle(getString(R.string.search_label))
        } else {
            // The observed title, null included, goes straight to setToolbarTitle through
            // bindTitle.
            observe(viewModel.pager.title, ::bindTitle)
        }
    }

    private fun bindTitle(title: String?) {
        setToolbarTitle(title)
    }

}

/*
 * Supplies the series collection screen with paged list items and screen-tracking parameters. A
 * single ArtistPaginatedDataProvider is built once during construction from the saved arg_query,
 * both repositories, viewModelScope and handleError, and is exposed as pageState. screenProperties
 * reports the query under search_query, and navigateToSeriesDetails serves as the fragment
 * adapter's actions callback, turning a series id into a series destination.
 */
package seriescollection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.catalog.ListItem
import app.function.ScreenNavigator
import app.screen.DestinationFactory
import app.screen.seriesDestination
import search.SearchRepository
import injection.ArtistPaginatedDataProvider
import injection.PaginatedDataProvider
import ui.paginated.PaginatedViewModel

internal class SeriesCollectionViewModel(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    repository: SearchRepository,
    policy: SearchRepository,
    private val savedState: SavedStateHandle
) : PaginatedViewModel<ListItem>(eventTracker, router) {

    override fun screenProperties(): Map<String, String> {
        // LinkedHashMap keeps the tracking parameters in insertion order.
        val params = LinkedHashMap<String, String>()
        params.putAll(emptyMap())
        // A missing query only omits this parameter, whereas the pager reads it through
        // requireArgument.
        val query = savedState.get<String>("arg_query")
        if (query != null) {
            params["search_query"] = query
        }
        return params
    }

    private val pager = ArtistPaginatedDataProvider(
        requestId,
        requireArgument(savedState, "arg_query"),
        repository,
        policy,
        viewModelScope,
        ::handleError
    )

    /**
     * The getter returns the same pager instance on each read, so paging state survives repeated
     * access.
     */
    override val pageState: PaginatedDataProvider<ListItem> get() = pager

    fun navigateToSeriesDetails(seriesId: String) {
        router.navigateTo(DestinationFactory.seriesDestination(seriesId))
    }
}

/*
 * Runs a search on SearchViewModel for a query and reports its progress through state. Queries
 * that are blank or too short stop at once with an idle or wrong-query state. Valid queries post a
 * loading state, record the search and read one snapshot of the navigation state. They then build
 * one result flow per lookup type, merge the flows and collect the merged flow, which turns any
 * upstream failure into an error state.
 */
package app.search

import app.action.UserAction
import app.lookup.LookupType
import errors.ViewError
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import search.SearchActorsAsyncFetch
import search.SearchReleasesAsyncFetch
import search.SearchReleasesFlatMapper
import search.SearchResultsCombiner
import search.SearchSeriesAsyncFetch

suspend fun SearchViewModel.searchQueryChanged(query: String?) {
    // For example, null or "  " gives IdleState, "a" gives WrongQueryState, and "ab" goes on to
    // search.
    if (query.isNullOrBlank() || query.length < 2) {
        state.postValue(
            if (query.isNullOrBlank()) SearchState.IdleState
            else SearchState.WrongQueryState
        )
        return
    }
    state.postValue(SearchState.LoadingState)
    // Releases and actors are always searched; series are added only while the feature flag is on.
    val filter = listOf(LookupType.RELEASE, LookupType.ACTOR).let {
        if (featureRouter.seriesEnabled) it + LookupType.SERIES
        else it
    }

    recentSearches.eventTracker.track(UserAction.Search(query))
    // first() takes a single value, so later navigation-state changes do not affect this search.
    val config = recentSearches.configProvider.createNavigationState().first()
    val searchReader = recentSearches.writer

    val releaseFlow = if (LookupType.RELEASE in filter) {
        // flatMapLatest drops the mapping of an earlier fetch result as soon as a newer one
        // arrives.
        flow(SearchReleasesAsyncFetch(searchReader, query))
            .flatMapLatest(SearchReleasesFlatMapper(searchReader, config))
    } else
        flowOf(null)

    val actorFlow = if (LookupType.ACTOR in filter)
        flow(SearchActorsAsyncFetch(searchReader, query))
    else flowOf(null)

    val seriesFlow = if (LookupType.SERIES in filter)
        flow(SearchSeriesAsyncFetch(searchReader, query))
    else flowOf(null)

    val flow =
        combine(releaseFlow, actorFlow, seriesFlow, SearchResultsCombiner(searchReader))
    // Suspends until the combined flow completes. A failed search shows its error once.
    flow.catch { error ->
        val viewError = if (error is java.io.IOException) ViewError.NETWORK_FAILURE else ViewError.GENERIC
        state.postValue(SearchState.ErrorState(OneShotEvent(viewError)))
    }.collect(PublicationManifest(this))
}

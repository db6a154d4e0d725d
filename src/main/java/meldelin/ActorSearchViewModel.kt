/*
 * Backs a paginated actor list. The saved "arg_query" argument feeds a GenrePaginatedDataProvider
 * built from two SearchResultHolder instances in viewModelScope, and that provider reports its
 * results to handleError. The same argument is reported as "search_query" in the screen
 * properties, and tapping an actor opens that actor's screen as a sub-navigation.
 */
package meldelin

import app.action.EventTracker
import app.catalog.Actor
import app.screen.DestinationFactory
import app.screen.actorDestination
import app.function.ScreenNavigator
import app.search.usecase.SearchResultHolder
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import injection.GenrePaginatedDataProvider
import app.base.BaseViewModel2
import ui.paginated.PaginatedViewModel

/**
 * ViewModel for actor collection display.
 */
internal class ActorSearchViewModel(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    searchResultHolder: SearchResultHolder,
    syncTimeline: SearchResultHolder,
    private val savedState: SavedStateHandle
) : PaginatedViewModel<Actor>(eventTracker, router) {

    /**
     * The provider is built once, when the view model is constructed, so "arg_query" is read from
     * the saved state at that point and becomes its genreId.
     */
    override val pageState = GenrePaginatedDataProvider(
        handle = requestId,
        genreId = BaseViewModel2.requireArgument(savedState, "arg_query"),
        flow = searchResultHolder,
        provider = syncTimeline,
        scope = viewModelScope,
        onResult = ::handleError
    )

    override fun screenProperties(): Map<String, String> = LinkedHashMap<String, String>().apply {
        putAll(emptyMap())
        // Adds "search_query" only when "arg_query" is non-null, so a missing argument leaves the
        // map empty.
        savedState.get<String>("arg_query")?.let { put("search_query", it) }
    }

    fun navigateToActorDetails(actorId: String) {
        router.openSubNav(DestinationFactory.actorDestination(actorId))
    }
}

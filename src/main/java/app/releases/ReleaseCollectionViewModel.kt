/*
 * Chooses one paginated data provider from the EntityType saved under "entity_type" and exposes it
 * as pager, which also serves as the base class's pageState. Every provider shares this view
 * model's requestId, viewModelScope and handleError callback, and gets its data sources from
 * Dependencies. screenProperties describes the same entity for tracking as a single key and id,
 * and taps on a release open its page through the router.
 */
package app.releases

import app.action.EventTracker
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.catalog.ReleaseBundle
import injection.BannerPaginatedDataProvider
import injection.Dependencies
import injection.PaginatedDataProvider
import injection.ReleaseGroupPaginatedDataProvider
import injection.SearchPaginatedDataProvider
import injection.SeriesPaginatedDataProvider
import javax.inject.Inject
import app.function.ScreenNavigator
import app.screen.DestinationFactory
import app.screen.releaseDestination
import ui.paginated.PaginatedViewModel
import java.util.LinkedHashMap

class ReleaseCollectionViewModel @Inject constructor(
    eventTracker: EventTracker,
    router : ScreenNavigator,
    dependencies: Dependencies,
    private val savedState: SavedStateHandle
) : PaginatedViewModel<ReleaseBundle>(eventTracker, router) {

    /**
     * Set once in init; its concrete class depends on the entity type.
     */
    val pager: PaginatedDataProvider<ReleaseBundle>

    /**
     * Rebuilt from saved state on each call and gives one entry: Series("42") yields
     * {series_id=42}.
     */
    override fun screenProperties(): Map<String, String> {
        val entityType: EntityType = requireArgument(savedState, "entity_type")
        val entityParams = LinkedHashMap<String, String>()
        when (entityType) {
            is EntityType.NorleRelReleases -> entityParams["banner_group_id"] = entityType.norleRelId
            is EntityType.ReleaseGroup -> entityParams["release_group_id"] = entityType.releaseGroupId
            is EntityType.Search -> entityParams["search_query"] = entityType.query
            is EntityType.Series -> entityParams["series_id"] = entityType.seriesId
        }
        // Map.plus returns a new map, so the mutable LinkedHashMap is not handed out.
        return emptyMap<String, String>() + entityParams
    }

    /**
     * The base class pages through the same provider whose title the fragment observes.
     */
    override val pageState get() = pager

    init {
        val entityType: EntityType = requireArgument(savedState, "entity_type")
        // Used as an expression over a sealed interface, so it must cover all four cases, and a
        // new EntityType case will not compile until it gets a provider here. Passing
        // viewModelScope cancels provider work when the view model is cleared.
        pager = when (entityType) {
            is EntityType.ReleaseGroup -> ReleaseGroupPaginatedDataProvider(
                handle = requestId,
                title = entityType.title,
                releaseGroupId = entityType.releaseGroupId,
                releaseSource = dependencies.database,
                fetch = dependencies.mapper,
                scope = viewModelScope,
                onResult = ::handleError
            )
            is EntityType.Search -> SearchPaginatedDataProvider(
                handle = requestId,
                query = entityType.query,
                releaseSource = dependencies.database,
                syncer = dependencies.cacheStore,
                scope = viewModelScope,
                onResult = ::handleError
            )
            is EntityType.Series -> SeriesPaginatedDataProvider(
                handle = requestId,
                seriesId = entityType.seriesId,
                releaseSource = dependencies.database,
                fetch = dependencies.seriesStore,
                seriesHolder = dependencies.imageStore,
                scope = viewModelScope,
                onResult = ::handleError
            )
            is EntityType.NorleRelReleases -> BannerPaginatedDataProvider(
                handle = requestId,
                title = entityType.title,
                norleRelId = entityType.norleRelId,
                releaseSource = dependencies.database,
                fetchCached = dependencies.apiClient,
                scope = viewModelScope,
                onResult = ::handleError
            )
        }
    }

    /** Opens the page of a tapped release in front of the list [shown]. */
    fun navigateToReleaseDetails(shown: Fragment, releaseId: String) {
        router.openInFront(shown, DestinationFactory.releaseDestination(releaseId))
    }
}

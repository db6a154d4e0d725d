package app.releases

import app.action.EventTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.catalog.ReleaseBundle
import injection.BannerPaginatedDataProvider
import injection.Dependencies
import injection.PaginatedDataProvider
import injection.ReleaseGroupPaginatedDataProvider
import injection.Resolver
import injection.SearchPaginatedDataProvider
import injection.SeriesPaginatedDataProvider
import javax.inject.Inject
import app.function.ScreenNavigator
import ui.paginated.PaginatedViewModel
import java.util.LinkedHashMap

class ReleaseCollectionViewModel @Inject constructor(
    eventTracker: EventTracker,
    private val router : ScreenNavigator,
    dependencies: Dependencies,
    private val resolver : Resolver,
    private val savedState: SavedStateHandle
) : PaginatedViewModel<ReleaseBundle>(eventTracker, router) {

    /**
     * Assigned only in init, from the same "entity_type" argument that analyticsParams reads.
     */
    val pager: PaginatedDataProvider<ReleaseBundle>

    override fun analyticsParams(): Map<String, String> {
        val entityType: EntityType = BaseViewModel.requireSavedArgument(savedState, "entity_type")
        val entityParams = LinkedHashMap<String, String>()
        // The when covers every case of the sealed type, so a new EntityType needs a branch here
        // and another in init. Each type adds exactly one key.
        when (entityType) {
            is EntityType.NorleRelReleases -> entityParams["banner_group_id"] = entityType.norleRelId
            is EntityType.ReleaseGroup -> entityParams["release_group_id"] = entityType.releaseGroupId
            is EntityType.Search -> entityParams["search_query"] = entityType.query
            is EntityType.Series -> entityParams["series_id"] = entityType.seriesId
        }
        // Adding to emptyMap builds a new map, so the mutable LinkedHashMap itself is never
        // returned.
        return emptyMap<String, String>() + entityParams
    }

    override fun getPageState() = pager

    /**
     * The provider is picked once from the saved "entity_type" argument and kept for the view
     * model's lifetime. A search passes its query as the title, and a series passes no title.
     */
    init {
        val entityType: EntityType = BaseViewModel.requireSavedArgument(savedState, "entity_type")
        pager = when (entityType) {
            is EntityType.ReleaseGroup -> ReleaseGroupPaginatedDataProvider(
                handle = handle,
                title = entityType.title,
                id = entityType.releaseGroupId,
                database = dependencies.database,
                mapper = dependencies.mapper,
                cacheScope = viewModelScope,
                onError = ::handleError
            )
            is EntityType.Search -> SearchPaginatedDataProvider(
                handle = handle,
                title = entityType.query,
                database = dependencies.database,
                cacheStore = dependencies.cacheStore,
                cacheScope = viewModelScope,
                onError = ::handleError
            )
            is EntityType.Series -> SeriesPaginatedDataProvider(
                handle = handle,
                seriesId = entityType.seriesId,
                database = dependencies.database,
                seriesStore = dependencies.seriesStore,
                imageStore = dependencies.imageStore,
                cacheScope = viewModelScope,
                onError = ::handleError
            )
            is EntityType.NorleRelReleases -> BannerPaginatedDataProvider(
                handle = handle,
                title = entityType.title,
                id = entityType.norleRelId,
                database = dependencies.database,
                apiClient = dependencies.apiClient,
                cacheScope = viewModelScope,
                onError = ::handleError
            )
        }
    }
}

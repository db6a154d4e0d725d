package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import app.catalog.PageMetadata
import app.handles.HandleKey
import app.mapping.ContentItemMapper
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.Result
import common.result.map

/**
 * Use case for fetching releases with context filtering.
 */
class FetchReleaseByContextUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl,
) {
    suspend operator fun invoke(id: HandleKey, filter: String, page: Int, limit: Int): Result<PageMetadata> {
        // The raw filter string becomes a release-group filter; the page becomes the offset of its
        // first item.
        val releaseFilter = LibraryFilter.ReleaseGroupFilter(filter)
        val sessionId = dispatchers.createNavigationState().first()
        return repository.fetchPaginatedReleases(id, releaseFilter, page * limit, limit, sessionId).map(ContentItemMapper)
    }
}

/*
 * Loads one page of releases for a handle with a NorleRelFilter built from the raw filter string,
 * under the session id first emitted by the holder, and maps the result through ContentItemMapper.
 */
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

class FetchReleaseByContextCachedUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    suspend operator fun invoke(id: HandleKey, filter: String, page: Int, limit: Int): Result<PageMetadata> {
        val releaseFilter = LibraryFilter.NorleRelFilter(filter)
        val sessionId = dispatchers.createNavigationState().first()
        // Page 0 gives offset 0, and page 2 with limit 20 gives offset 40.
        return repository.fetchPaginatedReleases(id, releaseFilter, page * limit, limit, sessionId).map(ContentItemMapper)
    }
}

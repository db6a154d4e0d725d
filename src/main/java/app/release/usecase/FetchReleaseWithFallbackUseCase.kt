/*
 * Turns a zero-based page number into an item offset and fetches that page of one series into the
 * handle's list. The user comes from the session, and a successful result is mapped through
 * ContentItemMapper.
 */
package app.release.usecase

import app.catalog.LibraryFilter
import app.catalog.PageMetadata
import app.handles.HandleKey
import app.mapping.ContentItemMapper
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.Result
import common.result.map
import kotlinx.coroutines.flow.first

/** Loads one page of a series' releases (in series order) into the paginated list [handle]. */
class FetchReleaseWithFallbackUseCase(
    private val sessions: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl,
) {
    /**
     * The offset is page times limit, so page 2 with limit 20 starts at item 40. The fetch waits
     * for the session's first value.
     */
    suspend operator fun invoke(handle: HandleKey, seriesId: String, page: Int, limit: Int): Result<PageMetadata> =
        repository.fetchPaginatedReleases(handle, LibraryFilter.SeriesFilter(seriesId, null), page * limit, limit,
            sessions.createNavigationState().first()).map(ContentItemMapper)
}

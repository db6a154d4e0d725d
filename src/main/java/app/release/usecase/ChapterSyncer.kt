/*
 * Fetches one page of search results for a handle, using the first emitted navigation state, and
 * maps the result with ContentItemMapper.
 */
package app.release.usecase

import app.catalog.LibraryFilter
import app.handles.HandleKey
import app.mapping.ContentItemMapper
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.map
import kotlinx.coroutines.flow.first

class ChapterSyncer(
    private val dispatchers: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl,
) {

    suspend fun syncChapter(keyword: HandleKey, handle: String, page: Int, limit: Int) = run {
        val filter = LibraryFilter.SearchFilter(handle)
        dispatchers.createNavigationState().first().let {
            // The offset is page * limit, so page 2 with limit 20 starts at item 40.
            repository.fetchPaginatedReleases(keyword, filter, page * limit, limit, it).map(ContentItemMapper)
        }
    }
}

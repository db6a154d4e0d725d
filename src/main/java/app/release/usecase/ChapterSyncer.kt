package app.release.usecase

import app.catalog.ReleaseQuery
import app.handles.HandleKey
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

class ChapterSyncer(
    private val dispatchers: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl,
) {

    suspend fun syncChapter(keyword: HandleKey, handle: String, limit: Int, page: Int) = run {
        val filter = ReleaseQuery.SearchFilter(handle)
        // Only the first emitted navigation state is taken. The search uses that snapshot and does
        // not follow later changes.
        dispatchers.createNavigationState().first().let {
            repository.searchReleases(keyword, filter, limit, page, it)
        }
    }
}

package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

/**
 * Use case for fetching releases with context filtering.
 */
class FetchReleaseByContextUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl,
) {
    suspend fun fetch(id: HandleKey, filter: String, limit: Int, offset: Int): List<ReleaseBundle> {
        // The raw filter string becomes a release-group filter; limit and offset pass unchanged to
        // the repository.
        val releaseFilter = LibraryFilter.ReleaseGroupFilter(filter)
        val sessionId = dispatchers.sessionIdFlow().first()
        return repository.fetchReleases(
            context = id,
            filter = releaseFilter,
            limit = limit,
            offset = offset,
            sessionId = sessionId
        )
    }
}

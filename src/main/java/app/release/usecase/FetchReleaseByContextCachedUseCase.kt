package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

class FetchReleaseByContextCachedUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    suspend fun fetchCached(id: HandleKey, filter: String, limit: Int, offset: Int): List<ReleaseBundle> {
        // The filter string becomes a banner-group filter rather than a release-group filter;
        // otherwise the query is unchanged.
        val releaseFilter = LibraryFilter.NorleRelFilter(filter)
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

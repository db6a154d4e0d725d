/*
 * Returns the release bundles for a handle that match a value filter, passing limit and offset
 * through to the repository with the holder's current session id.
 */
package app.release.usecase

import kotlinx.coroutines.flow.first
import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

class FetchReleaseByValueFilterUseCase(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
) {
    /**
     * Offset is used as given, not derived from a page number.
     */
    suspend fun fetch(id: HandleKey, filter: String, limit: Int, offset: Int): List<ReleaseBundle> {
        val releaseFilter = LibraryFilter.ValueFilter(filter, null)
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

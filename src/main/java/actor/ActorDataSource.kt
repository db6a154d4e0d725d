/*
 * Looks up the releases for one actor: it builds a top filter from the actor id, waits for the
 * first page size from a new navigation state, and fetches with both.
 */
package actor

import app.catalog.LibraryFilter
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

class ActorDataSource(
    private val client: SessionNavigationHolder,
    private val actorRepository: ReleaseRepositoryImpl
) {

    suspend fun fetchActor(actorId: String): Any? {
        val filter = LibraryFilter.TopFilter(actorId)
        val pageSource = client.createNavigationState()
        // Suspends until the navigation state's flow emits, and uses only that first value.
        val pageSize = pageSource.first()
        return actorRepository.fetchReleases(filter, pageSize)
    }
}

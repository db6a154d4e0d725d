/*
 * Exposes an actor's releases as a live, sorted stream. A fresh navigation state and criteria are
 * built on each call, pairing the actor's top filter with the chosen sort, and both go to the
 * repository.
 */
package actor

import app.catalog.LibraryFilter
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.Flow

class ActorSortedFetcher(
    private val client: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl
) {
    fun observeSortedActors(actorId: String, sortType: SortType): Flow<List<ReleaseBundle>> {
        // The state is not cached, so each call gets its own page source.
        val pageSource = client.createNavigationState()
        val criteria = ReleaseSelectionCriteria(
            releaseContext = LibraryFilter.TopFilter(actorId),
            sortType = sortType
        )
        return repository.observeReleases(pageSource, criteria)
    }
}

package app.library

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The releases of a list (a user collection, a series, ...) as the database holds them, for the
 * signed-in user: the list follows the user and the database.
 */
class BookFilterUseCase(
    private val repository: ReleaseRepositoryImpl,
    private val sessions: SessionNavigationHolder,
) {
    /** The releases [criteria] selects, sorted and with the details it asks for. */
    fun observe(criteria: ReleaseSelectionCriteria): Flow<List<ReleaseBundle>> =
        repository.observeReleases(sessions.createNavigationState(), criteria)
}

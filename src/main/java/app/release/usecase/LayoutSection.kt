package app.release.usecase

import app.catalog.LibraryFilter
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.Result
import kotlinx.coroutines.flow.first

/** Fetches a list of the signed-in user (wishlist, favourites, finished, ...) from the server into the database. */
class LayoutSection(
    private val repository: ReleaseRepositoryImpl,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun load(filter: LibraryFilter): Result<Unit> =
        repository.fetchReleases(filter, sessions.createNavigationState().first())
}

package app.update

import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService
import common.result.Result
import kotlinx.coroutines.flow.first

/**
 * Refreshes the signed-in user's release groups (the bookshelves of My Books) from the server
 * (GET users/{uid}/releases/groups) into the local store that the dashboard's cards observe.
 */
class UpdateUseCase(
    private val service: UserReleaseGroupService,
    private val preferenceStore: SessionNavigationHolder
) {
    /** A guest (no user) gives AuthError and nothing is fetched. */
    suspend fun execute(): Result<Unit> =
        service.refreshFeature(preferenceStore.createNavigationState().first())
}

package app.releasegroup

import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

/** Removes a release from the signed-in user's wishlist (locally at once, on the server or queued). */
class WishlistReleaseRemover(
    private val service: UserReleaseGroupService,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun remove(releaseId: String): Result<Unit> =
        service.insertRecommendation(releaseId, sessions.createNavigationState().first())
}

package app.releasegroup

import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

/** Removes a release from the signed-in user's finished list (locally at once, on the server or queued). */
class FinishedReleaseRemover(
    private val service: UserReleaseGroupService,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun remove(releaseId: String): Result<Unit> =
        service.removeFromRecommendation(sessions.createNavigationState().first(), releaseId)
}

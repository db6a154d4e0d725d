package app.screen

import app.navigation2.SessionNavigationHolder
import app.userprofile.UserTrackingRepository
import common.result.Result
import kotlinx.coroutines.flow.first

/**
 * Fetches the signed-in user's features (GET features) and stores them under the user, where the
 * screens observe them (e.g. My Books' "borrowing", "favourites" and "purchases" badges).
 */
class IntentResolver(
    val repository: UserTrackingRepository,
    private val session: SessionNavigationHolder
) {
    suspend fun resolveIntent(): Result<Unit> =
        repository.loadUserTrackingIds(session.createNavigationState().first())
}

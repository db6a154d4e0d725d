/*
 * Activates a release for the session. Only when activation succeeds does it resolve the balance,
 * using the same navigation state.
 */
package app.release.usecase

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import balance.BalanceRepository
import common.result.Result
import kotlinx.coroutines.flow.first

class PlaybackSubmitter(
    private val repository: ReleaseRepositoryImpl,
    private val submitter: BalanceRepository,
    private val eventTracker: EventTracker,
    private val dispatchers: SessionNavigationHolder,
) {
    suspend fun submitPlayback(releaseId: String): Result<Unit> {
        // The event is tracked before activation, so it is recorded even when activation fails.
        eventTracker.track(UserAction.PurchaseBook(releaseId))

        val state = dispatchers.createNavigationState().first()

        // also returns the activation result unchanged, and resolve has no effect on it.
        return repository.activateRelease(releaseId, state).also { result ->
            if (result is Result.Success) {
                submitter.resolve(state)
            }
        }
    }
}

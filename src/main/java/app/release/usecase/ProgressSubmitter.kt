/*
 * Records a Finish event for a release, then calls fetchPlaylist with the current navigation state
 * and returns its result.
 */
package app.release.usecase

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService
import kotlinx.coroutines.flow.first

class ProgressSubmitter(
    private val dispatchers: SessionNavigationHolder,
    private val progressRepository: UserReleaseGroupService,
    private val eventTracker: EventTracker,
) {
    suspend fun submitProgress(releaseId: String) = run {
        // Tracking happens first, whatever the later call returns.
        eventTracker.track(UserAction.Finish(releaseId))

        dispatchers.createNavigationState().first().let {
            progressRepository.fetchPlaylist(it, releaseId)
        }
    }
}

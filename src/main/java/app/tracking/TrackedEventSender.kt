/*
 * Tracks an add-to-favorites action, then patches the release's search entry with the first
 * emitted navigation state.
 */
package app.tracking

import app.action.EventTracker
import app.action.UserAction
import kotlinx.coroutines.flow.first
import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService

class TrackedEventSender(
    private val dispatcher: SessionNavigationHolder,
    private val sender: UserReleaseGroupService,
    private val eventTracker: EventTracker,
) {
    suspend fun sendTrackedEvent(releaseId: String): Any? {
        // Tracked before suspending, so it is recorded even if the patch fails.
        eventTracker.track(UserAction.AddToFavorites(releaseId))
        val routeName = dispatcher.createNavigationState().first()
        return sender.patchReleaseSearchEntry(releaseId, routeName)
    }
}

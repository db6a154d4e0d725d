/*
 * Records an AddToWishlist event for an id. It then waits for the first value of the session
 * holder's navigation state and passes that value, as a String token, with the id to
 * addToPlaylist.
 */
package app.sync2

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService
import kotlinx.coroutines.flow.first

/**
 * Bridge between EventTracker and UserReleaseGroupService
 */
class EventTrackingRepository(
    val config: SessionNavigationHolder,
    val service: UserReleaseGroupService,
    val eventTracker: EventTracker
) {
    /**
     * The event is tracked before the token is fetched, so it is recorded even when the fetch or
     * the service call fails.
     */
    suspend fun trackAndSave(id: String): Any? {
        eventTracker.track(UserAction.AddToWishlist(id))
        // first() suspends until the flow emits and throws NoSuchElementException if the flow
        // completes empty. A non-String value makes the cast throw ClassCastException.
        val token = config.createNavigationState().first() as String
        return service.addToPlaylist(id, token)
    }
}

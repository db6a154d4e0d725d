/*
 * Suspends until the holder emits its first navigation state, then posts a playback event for the
 * release with that state.
 */
package app.tracking

import kotlinx.coroutines.flow.first
import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService

class EventSender(
    private val sender: UserReleaseGroupService,
    private val dispatcher: SessionNavigationHolder,
) {
    suspend fun sendEvent(releaseId: String): Any? {
        val routeName = dispatcher.createNavigationState().first()
        return sender.postPlaybackEvent(releaseId, routeName)
    }
}

package app.playback

import app.catalog.Action
import app.playback3.TrackIdDispatcher

/**
 * The release-finish tracker's action bridge: an action for a release is stored as the signed-in
 * user's postponed action (TrackIdDispatcher), which Home handles (ReleasePostponedHandler).
 */
class PlaybackSource(private val dispatcher: TrackIdDispatcher) {
    suspend fun sendAction(releaseId: String, action: Action, itemId: String) = dispatcher.dispatch(action, releaseId)
}

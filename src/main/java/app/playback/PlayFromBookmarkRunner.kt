/*
 * Hands playback from a bookmark for the given session to the controller's router.
 */
package app.playback

import app.catalog.Bookmark

internal suspend fun PlayFromBookmarkRunner(
    controller: BeatPlaybackController,
    sessionId: String,
    bookmark: Bookmark,
) = controller.router.playFromBookmark(sessionId, bookmark)

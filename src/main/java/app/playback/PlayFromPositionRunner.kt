/*
 * Starts release playback at a position through the router's RELEASE handler; getValue throws
 * NoSuchElementException if no such handler is registered.
 */
package app.playback

import app.catalog.PlaybackItemType

internal suspend fun PlayFromPositionRunner(
    controller: BeatPlaybackController,
    releaseId: String,
    position: Int,
) = controller.router.handlers.getValue(PlaybackItemType.RELEASE).playFromPosition(releaseId, position)

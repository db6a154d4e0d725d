/*
 * Delegates to the manager's playback controller to rewind playback.
 */
package app.playback

import no.rensavo.data.playback.PlayerNotificationManager

suspend fun rewindPlayback(manager: PlayerNotificationManager) {
    manager.playbackController.rewind()
}

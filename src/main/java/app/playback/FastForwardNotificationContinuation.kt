/*
 * Extension that suspends while the manager's playback controller fast-forwards.
 */
package app.playback

import no.rensavo.data.playback.PlayerNotificationManager

internal suspend fun PlayerNotificationManager.fastForwardNotificationContinuation() {
    playbackController.fastForward()
}

/*
 * Logs the dismissal, then, only if started, cancels the notification and releases the media
 * session.
 */
package no.rensavo.data.playback

import app.dispatch.info
import app.playback.DismissNotificationLog

/**
 * Cancels the notification and its media session.
 */
class CancelNotificationAction(
    private val receiver: PlayerNotificationManager
) : () -> Unit {
    override fun invoke() {
        info(receiver, DismissNotificationLog)
        if (receiver.isStarted.get()) {
            receiver.notificationManager.cancel(null, 251)
            receiver.mediaSession?.release()
            // The flag is cleared last, so a repeated call only logs.
            receiver.isStarted.set(false)
        }
    }
}

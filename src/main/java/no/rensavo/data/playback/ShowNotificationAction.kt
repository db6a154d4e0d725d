/*
 * Logs a fast-forward message and asks the receiver to show its notification.
 */
package no.rensavo.data.playback

import app.dispatch.info
import app.playback.FastForwardLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the notification.
 */
class ShowNotificationAction(
    private val receiver: PlayerNotificationManager
) : () -> Unit {
    override fun invoke() {
        info(receiver, FastForwardLog)
        // Runs on Dispatchers.Default, and invoke does not wait for it.
        receiver.scope.launch(Dispatchers.Default) {
            receiver.showNotification()
        }
    }
}

/*
 * Logs a rewind and runs rewindPlayback on the receiver's scope.
 */
package no.rensavo.data.playback

import app.dispatch.info
import app.playback.RewindLog
import app.playback.rewindPlayback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Rewinds playback from the notification.
 */
class PauseNotificationAction(
    private val receiver: PlayerNotificationManager
) : () -> Unit {
    override fun invoke() {
        info(receiver, RewindLog)
        // Launched on Dispatchers.Default, so invoke returns without waiting for the rewind.
        receiver.scope.launch(Dispatchers.Default) {
            rewindPlayback(receiver)
        }
    }
}

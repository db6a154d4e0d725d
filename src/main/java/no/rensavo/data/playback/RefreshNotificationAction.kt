/*
 * Logs a toggle message, then redraws the notification from fresh playback state and progress,
 * with no bitmap.
 */
package no.rensavo.data.playback

import app.dispatch.info
import app.playback.TogglePlaybackLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Refreshes a started notification.
 */
class RefreshNotificationAction(
    private val receiver: PlayerNotificationManager
) : () -> Unit {
    override fun invoke() {
        info(receiver, TogglePlaybackLog)
        // The flows are read when the coroutine runs, not when invoke is called.
        receiver.scope.launch(Dispatchers.Default) {
            val state = receiver.playback.stateFlow().first()
            val progress = receiver.playback.progressFlow().first()
            receiver.updateNotification(state, progress, null)
        }
    }
}

package app.playback

import kotlinx.coroutines.flow.FlowCollector
import no.rensavo.data.playback.PlayerNotificationManager
import no.rensavo.data.playback.PlayerNotificationManager.PlaybackStatus

class NotInactiveFilter<in T>(
    private val upstream: FlowCollector<T>,
    private val manager: PlayerNotificationManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Assumes every value is an kotlin.Triple whose first is a PlaybackStatus; otherwise this throws.
        val status = (value as kotlin.Triple<*, *, *>).first as PlaybackStatus
        // The emitInactiveState flag is read on each emission, so toggling it takes effect
        // immediately.
        if (status != PlaybackStatus.INACTIVE || manager.emitInactiveState.get()) {
            upstream.emit(value)
        }
    }
}

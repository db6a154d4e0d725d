/*
 * Redraws the notification on each emission, pairing the state from the emitted triple with the
 * latest progress.
 */
package no.rensavo.data.playback

import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

/**
 * Refreshes notification from latest playback state.
 */
class PlaybackStateCollector<T>(
    private val manager: PlayerNotificationManager
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val (_, state, _) = value as Triple<*, PlaybackStateHolder, *>
        // Progress comes from its own flow, not from value.
        val progress = manager.playback.progressState().first()
        manager.updateNotification(state, progress, null)
    }
}

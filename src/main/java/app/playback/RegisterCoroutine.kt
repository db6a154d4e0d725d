/*
 * Keeps the player notification in step with playback by merging the playback state flow with the
 * items observed for the session's navigation state. Each distinct combined value is handed to a
 * collector that posts updates.
 */
package app.playback

import no.rensavo.data.playback.NotificationStateCollector
import no.rensavo.data.playback.NotificationStateCombiner
import no.rensavo.data.playback.PlayerNotificationManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun register(manager: PlayerNotificationManager) {
    val playbackState = manager.playbackStateHolder.stateFlow()
    val sessionNavigationState = manager.sessionProvider.createNavigationState()
    val items = manager.repository.observe(sessionNavigationState)
    // Combines playback state with the observed items before posting notification updates.
    val flow = combine(playbackState, items, NotificationStateCombiner(manager, null)).distinctUntilChanged()
    // collect suspends register until the combined flow ends or the coroutine is cancelled.
    // combine emits only after both flows have produced a value.
    flow.collect(NotificationUpdateCollector(NotificationStateCollector(manager), manager))
}

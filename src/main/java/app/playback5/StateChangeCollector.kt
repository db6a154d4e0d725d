/*
 * Handles each state emission by logging it, telling every listener about the queue change with
 * the new and previous states, and, when the state carries an error, reporting it through
 * onItemLoaded.
 */
package app.playback5

import app.dispatch.LogHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import player.PlaybackState
import player.PlayerStateHolder

class StateChangeCollector<T>(
    private val owner: ExoPlayerPlaybackController,
    private val lastState: Ref.ObjectRef<PlaybackState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val state = value as PlayerStateHolder

        LogHelper.info(owner, StateChangeLogger(lastState, state))

        owner.listeners.forEach {
            it.onQueueChanged(
                currentTrack = state.item,
                queueState = state.state,
                previousQueueState = lastState.element,
            )
        }

        state.error?.also { error ->
            owner.listeners.forEach {
                it.onItemLoaded(
                    currentTrack = state.item,
                    error = error,
                )
            }
        }

        // Updated last so the listener calls above still receive the earlier state as previous.
        lastState.element = state.state
    }
}

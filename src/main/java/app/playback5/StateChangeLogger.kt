/*
 * Formats a state transition as previous state, new state and item hash code, reading the shared
 * Ref when invoked.
 */
package app.playback5

import player.PlaybackState
import player.PlayerStateHolder
import kotlin.jvm.internal.Ref

class StateChangeLogger(
    val lastState: Ref.ObjectRef<PlaybackState>,
    val state: PlayerStateHolder,
) : Function0<Any> {
    override fun invoke(): Any =
        "State changed: ${lastState.element} > ${state.state} (${state.item?.hashCode()})"
}

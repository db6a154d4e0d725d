/*
 * Keeps the latest player state and progress in two MutableStateFlows, published to observers as
 * primaryState and secondaryState. The send methods replace the current value, catching and
 * logging any throwable instead of letting it reach the caller.
 */
package app.playback5

import app.dispatch.LogHelper
import kotlinx.coroutines.flow.MutableStateFlow
import player.PlaybackState
import player.PlayerEngineItem
import player.PlayerEnginePlaybackProgress
import player.PlayerStateHolder
import playback.session.PlaybackStatesSource

class PlaybackStateHolder : PlaybackStatesSource {

    private class ProgressUpdateErrorLog : Function0<Any> {
        override fun invoke(): Any = "Unable to send playback progress update"
    }

    private class StateUpdateErrorLog : Function0<Any> {
        override fun invoke(): Any = "Unable to send playback state update"
    }

    fun sendProgressUpdate(
        item: PlayerEngineItem,
        position: Long,
        duration: Long,
        skipPropagation: Boolean,
    ) {
        // A StateFlow keeps only its newest value, so a slow collector may skip intermediate
        // positions.
        runCatching {
            _progress.value = PlayerEnginePlaybackProgress(
                item,
                position,
                duration,
                skipPropagation
            )
        }.onFailure {
            LogHelper.errorWithThrowable(
                this,
                it,
                message = ProgressUpdateErrorLog(),
            )
        }
    }

    fun sendStateUpdate(holder: PlayerStateHolder) {
        runCatching {
            _state.value = holder
        }.onFailure {
            LogHelper.errorWithThrowable(
                this,
                it,
                message = StateUpdateErrorLog(),
            )
        }
    }

    /**
     * Null until the first progress update is sent.
     */
    private val _progress = MutableStateFlow<PlayerEnginePlaybackProgress?>(null)

    private val _state = MutableStateFlow(PlayerStateHolder(PlaybackState.NONE, null, null))

    /**
     * These must stay below _progress and _state: property initializers run top to bottom, so
     * moving them above would read null.
     */
    override val primaryState = _state
    override val secondaryState = _progress

    companion object {
        val COMPACT_VIEW_INDICES = arrayOf(3, 2)
    }
}

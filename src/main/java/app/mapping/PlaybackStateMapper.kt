/*
 * Translates the player's playback state into the app's own playback state, one to one, each
 * constant to its same-named counterpart.
 */
package app.mapping

import app.catalog.PlaybackState
import player.PlaybackState as PlayerState

object PlaybackStateMapper : (PlayerState) -> PlaybackState {
    /**
     * The when has no else branch, so adding a player state stops compilation until it is mapped
     * here; the two enums have to be kept in step.
     */
    override fun invoke(value: PlayerState): PlaybackState = when (value) {
        PlayerState.NONE                 -> PlaybackState.NONE
        PlayerState.IDLE                 -> PlaybackState.IDLE
        PlayerState.PREPARING_PAUSED     -> PlaybackState.PREPARING_PAUSED
        PlayerState.PREPARING_PLAYBACK   -> PlaybackState.PREPARING_PLAYBACK
        PlayerState.BUFFERING            -> PlaybackState.BUFFERING
        PlayerState.PLAYING              -> PlaybackState.PLAYING
        PlayerState.PLAYING_BUFFERING    -> PlaybackState.PLAYING_BUFFERING
        PlayerState.PAUSED               -> PlaybackState.PAUSED
        PlayerState.ENDED                -> PlaybackState.ENDED
        PlayerState.ERROR                -> PlaybackState.ERROR
    }
}

package app.playback.progress

import app.catalog.ActivePlaybackProgress
import app.catalog.ReleaseInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

/**
 * The player's published state: the current item with its playback state, and the active
 * progress (app.playback.PlaybackStateHandler publishes both from the engine's callbacks).
 * Callers read the same two flows under several names.
 */
interface PlaybackStateDispatcher {

    val playbackState: SharedFlow<PlaybackStateHolder>

    val activeTrack: StateFlow<ActivePlaybackProgress?>

    val stateFlow: Flow<PlaybackStateHolder> get() = playbackState

    val mutableStateFlow: Flow<ActivePlaybackProgress?> get() = activeTrack

    fun stateFlow(): Flow<PlaybackStateHolder> = playbackState

    fun observeState(): Flow<PlaybackStateHolder> = playbackState

    fun observePlaybackState(): Flow<PlaybackStateHolder> = playbackState

    fun activeItemState(): Flow<PlaybackStateHolder> = playbackState

    fun stateHolderFlow(): Flow<PlaybackStateHolder> = playbackState

    fun observeCurrentItem(): Flow<ReleaseInfo?> = playbackState.map { it.item }

    fun progressState(): Flow<ActivePlaybackProgress?> = activeTrack
}

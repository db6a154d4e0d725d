/*
 * Turns activeItemState into item ids: idle states are filtered out, null ids are dropped and
 * consecutive duplicates suppressed, so each emission is a changed active id.
 */
package app.playback2

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.distinctUntilChanged
import app.playback.progress.PlaybackStateDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

internal class ActiveItemIdUseCase(
  private val playbackStateDispatcher: PlaybackStateDispatcher,
) {

  fun activeItemIdFlow(): Flow<String> =
    playbackStateDispatcher
      .activeItemState()
      .let { ActiveItemFlow(it) }
      .mapLatest { ActiveItemIdMapper()(it) }
      .filterNotNull()
      .distinctUntilChanged()
}

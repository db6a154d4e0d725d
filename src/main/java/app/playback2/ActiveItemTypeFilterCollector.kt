/*
 * Forwards each playback state to the wrapped collector unless its state is in idleStates, the
 * same rule ActiveItemFilterCollector applies.
 */
package app.playback2

import app.catalog.idleStates
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.FlowCollector

class ActiveItemTypeFilterCollector(
  private val upstream: FlowCollector<PlaybackStateHolder>,
) :
  FlowCollector<PlaybackStateHolder> {

  override suspend fun emit(value: PlaybackStateHolder) {
    if (value.state !in idleStates) {
      upstream.emit(value)
    }
  }
}

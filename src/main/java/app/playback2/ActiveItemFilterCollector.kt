/*
 * Wraps a collector and forwards each playback state whose state is not in idleStates; idle states
 * are silently dropped.
 */
package app.playback2

import app.catalog.idleStates
import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.FlowCollector

class ActiveItemFilterCollector(
  private val upstream: FlowCollector<PlaybackStateHolder>,
) :
  FlowCollector<PlaybackStateHolder> {

  override suspend fun emit(value: PlaybackStateHolder) {
    if (value.state !in idleStates) {
      upstream.emit(value)
    }
  }
}

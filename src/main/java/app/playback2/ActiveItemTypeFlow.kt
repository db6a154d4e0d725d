/*
 * Decorates an upstream flow so every collect passes through ActiveItemTypeFilterCollector, which
 * hides states in idleStates from the downstream collector.
 */
package app.playback2

import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveItemTypeFlow(
  private val upstream: Flow<PlaybackStateHolder>,
) :
  Flow<PlaybackStateHolder> {

  override suspend fun collect(collector: FlowCollector<PlaybackStateHolder>) {
    upstream.collect(
      ActiveItemTypeFilterCollector(collector),
    )
  }
}

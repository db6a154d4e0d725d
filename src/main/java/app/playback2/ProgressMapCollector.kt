/*
 * Receives progress and id pairs and emits only the progress, which may be null, to the wrapped
 * collector.
 */
package app.playback2

import app.catalog.ActivePlaybackProgress
import kotlinx.coroutines.flow.FlowCollector

class ProgressMapCollector(
  private val upstream: FlowCollector<ActivePlaybackProgress?>,
) :
  FlowCollector<Pair<ActivePlaybackProgress?, String?>> {

  override suspend fun emit(value: Pair<ActivePlaybackProgress?, String?>) {
    val progress = value.first
    upstream.emit(progress)
  }
}

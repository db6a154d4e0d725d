/*
 * Flow decorator whose collect runs the upstream flow through ActiveItemFilterCollector, so
 * downstream collectors never see idle states.
 */
package app.playback2

import app.playback.progress.PlaybackStateHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveItemFlow(
  private val upstream: Flow<PlaybackStateHolder>,
) :
  Flow<PlaybackStateHolder> {

  override suspend fun collect(collector: FlowCollector<PlaybackStateHolder>) {
    upstream.collect(
      ActiveItemFilterCollector(collector),
    )
  }
}

/*
 * Flow that collects ProgressFlowSource through ProgressMapCollector, so each downstream value is
 * just the nullable progress from a pair.
 */
package app.playback2

import app.catalog.ActivePlaybackProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressMapFlow(
  private val upstream: ProgressFlowSource,
) :
  Flow<ActivePlaybackProgress?> {

  override suspend fun collect(collector: FlowCollector<ActivePlaybackProgress?>) {
    upstream.collect(
      ProgressMapCollector(collector),
    )
  }
}

/*
 * Narrows a stream of progress maps to the value for one release, emitting once for each upstream
 * map.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveDownloadProgressFlow(
  private val source: Flow<Map<String, Int>>,
  private val releaseId: String,
) : Flow<Int?> {
  override suspend fun collect(collector: FlowCollector<Int?>) {
    source.collect { map: Map<String, Int> ->
      val progress = if (map.isEmpty()) null else map[releaseId]
      collector.emit(progress)
    }
  }
}

/*
 * Combines the per-key source flows into a single stream of release bundle lists. Each collection
 * builds its own array factory and a transform bound to that collector, then runs the coroutines
 * internal combine over the flows. The file-level suppression is what lets that internal function
 * be called. The flows array must follow apiSource's key order, because the transform pairs values
 * with keys by position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

class NavigationTreeCombine(
    private val flows: Array<Flow<*>>,
    private val entityDao: BeatReleaseRepository,
    private val apiSource: LinkedHashMap<String, Any?>,
    private val maxDepth: List<Any?>,
    private val year: ReleaseSelectionCriteria,
) : Flow<List<ReleaseBundle>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseBundle>>) {
        val arrayFactory = BundleCombineArrayFactory(flows)
        val transform = BundleCombineTransform(entityDao, apiSource, maxDepth, year, collector)
        // Emits once every flow has a value, each time with the latest values of all flows.
        collector.combineInternal(flows, arrayFactory) { values -> transform.invoke(values) }
    }
}

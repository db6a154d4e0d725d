/*
 * Exposes the combined bundle stream with the release context applied. Each collection wraps its
 * collector in a new BundleMappedCollector, so no state is shared between collectors.
 */
package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BundleMappedFlow(
    private val TRANSFORM_FIELD: NavigationTreeCombine,
    private val year: ReleaseSelectionCriteria,
) : Flow<List<ReleaseBundle>> {
    override suspend fun collect(collector: FlowCollector<List<ReleaseBundle>>) {
        TRANSFORM_FIELD.collect(BundleMappedCollector(collector, year))
    }
}

/*
 * Wraps a downstream collector so that every emitted bundle list first gets the criteria's release
 * context applied by ReleaseBundleLists before it is forwarded.
 */
package app.release

import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.util.ReleaseBundleLists
import kotlinx.coroutines.flow.FlowCollector

class BundleMappedCollector(
    private val collector: FlowCollector<List<ReleaseBundle>>,
    private val year: ReleaseSelectionCriteria,
) : FlowCollector<List<ReleaseBundle>> {
    override suspend fun emit(value: List<ReleaseBundle>) {
        val list = ReleaseBundleLists.applyContext(value, year.releaseContext)
        collector.emit(list)
    }
}

/*
 * Passes an emitted list downstream only if it spans at least two release types, and drops it
 * otherwise.
 */
package release.details

import app.catalog.ReleaseType
import app.catalog.ReleaseAlternate
import kotlinx.coroutines.flow.FlowCollector

/** Forwards a list only when it holds more than one distinct release type. */
class DistinctReleaseFilter(
    private val downstream: FlowCollector<List<ReleaseAlternate>>
) : FlowCollector<List<ReleaseAlternate>> {
    override suspend fun emit(value: List<ReleaseAlternate>) {
        val iterable: Iterable<ReleaseAlternate> = value
        val set = HashSet<ReleaseType>()
        val list = ArrayList<ReleaseAlternate>()
        for (alternate in iterable) {
            if (set.add(alternate.type)) {
                list.add(alternate)
            }
        }
        // The list keeps the first alternate of each type, so types [A, A, B] give size 2 and
        // forward the original list, while [A, A] gives 1 and emit nothing.
        if (list.size > 1) {
            downstream.emit(value)
        }
    }
}

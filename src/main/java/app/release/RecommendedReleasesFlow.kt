/*
 * Adapts an untyped upstream flow into ReleaseBundle lists. Each collect wraps the downstream
 * collector, and every upstream value is cast to a list of ReleaseDto and mapped element by
 * element.
 */
package app.release

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.ReleaseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecommendedReleasesFlow(private val upstream: Flow<*>) : Flow<List<app.catalog.ReleaseBundle>> {

    override suspend fun collect(collector: FlowCollector<List<app.catalog.ReleaseBundle>>) {
        upstream.collect(RecommendedReleasesCollector(collector))
    }

    private class RecommendedReleasesCollector(
        private val downstream: FlowCollector<List<app.catalog.ReleaseBundle>>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // A value that is not a List, or an element that is not a ReleaseDto, makes the cast
            // throw and ends collection.
            val fragments = value as List<*>
            val mapped = fragments.map { AccessFactory.releaseDetailMapper(it as ReleaseDto, null) }
            downstream.emit(mapped)
        }
    }
}

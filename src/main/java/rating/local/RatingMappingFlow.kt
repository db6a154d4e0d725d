/*
 * Adapts a flow of stored rating entities into a flow of catalog ratings by wrapping each
 * downstream collector, so mapping runs lazily during every collection.
 */
package rating.local

import app.catalog.Rating
import app.entity.RatingEntity
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each nullable [RatingEntity] of the upstream flow to a nullable [Rating]. */
internal class RatingMappingFlow(
    private val upstream: Flow<RatingEntity?>,
) : Flow<Rating?> {
    override suspend fun collect(collector: FlowCollector<Rating?>) {
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector(
        private val downstream: FlowCollector<Rating?>,
    ) : FlowCollector<RatingEntity?> {
        /**
         * A null entity passes through as null, and the mapper runs only on present values.
         */
        override suspend fun emit(value: RatingEntity?) =
            downstream.emit(value?.let { AccessFactory.storedRatingMapper(it) })
    }
}

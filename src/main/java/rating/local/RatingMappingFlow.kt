package rating.local

import app.catalog.UserReleaseRating
import app.entity.RatingEntity
import app.mapping.Mappers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each nullable [RatingEntity] of the upstream flow to a nullable [UserReleaseRating]. */
internal class RatingMappingFlow(
    private val upstream: Flow<RatingEntity?>,
) : Flow<UserReleaseRating?> {
    /**
     * Each collect starts a new collection of the upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<UserReleaseRating?>) {
        upstream.collect(MappingCollector(collector))
    }

    private class MappingCollector(
        private val downstream: FlowCollector<UserReleaseRating?>,
    ) : FlowCollector<RatingEntity?> {
        /**
         * A null entity passes through as null, so collectors see the rating disappear.
         */
        override suspend fun emit(value: RatingEntity?) =
            downstream.emit(value?.let { Mappers.userReleaseRating.transform(it) })
    }
}

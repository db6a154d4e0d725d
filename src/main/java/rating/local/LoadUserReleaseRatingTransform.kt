package rating.local

import app.catalog.Rating
import app.entity.RatingEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LoadUserReleaseRatingTransform(
    private val sessionStore: RatingLocalDataSource,
    private val releaseId: String,
) : suspend (FlowCollector<Rating?>, String?) -> Unit {
    /**
     * A null userId (nobody signed in) emits a single null and completes instead of observing the store.
     */
    override suspend operator fun invoke(collector: FlowCollector<Rating?>, userId: String?) {
        @Suppress("UNCHECKED_CAST")
        val mappedFlow = userId
            ?.let { RatingMappingFlow(sessionStore.ratingDao.observe(it, releaseId) as Flow<RatingEntity?>) }
            ?: flowOf(null)

        collector.emitAll(mappedFlow)
    }
}

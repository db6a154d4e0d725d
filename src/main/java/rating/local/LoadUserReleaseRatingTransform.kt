package rating.local

import app.catalog.UserReleaseRating
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class LoadUserReleaseRatingTransform(
    private val store: RatingLocalDataSource,
    private val messageId: String,
) {
    /**
     * A null releaseId emits a single null and completes instead of observing the store.
     */
    suspend operator fun invoke(collector: FlowCollector<UserReleaseRating?>, releaseId: String?) {
        val mappedFlow = releaseId
            ?.let { RatingMappingFlow(store.ratingDao.observeOpenRating(it, messageId)) }
            ?: flowOf(null)

        collector.emitAll(mappedFlow)
    }
}

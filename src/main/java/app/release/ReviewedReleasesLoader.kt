/*
 * Streams the user's reviewed releases into the collector, or emits one empty list and completes
 * when there is no user.
 */
package app.release

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ReviewedReleasesLoader(
    private val repository: ReleaseDao2,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, userId: String?) {
        collector.emitAll(
            if (userId == null) {
                flowOf(emptyList<Any>())
            } else {
                // The cast is unchecked, so element types are not verified here.
                @Suppress("UNCHECKED_CAST")
                (repository.getReviewedReleases(userId) as kotlinx.coroutines.flow.Flow<Any>)
            },
        )
    }
}

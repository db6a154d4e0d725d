/*
 * Forwards the DAO's favorite-releases stream for a user to the collector; with a null user it
 * emits one empty list and completes.
 */
package app.release

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class FavoriteReleasesFlow(
    val releaseDao: ReleaseDao2,
) {
    suspend fun collect(
        collector: FlowCollector<Any?>,
        userId: String?
    ) {
        (if (userId != null) {
            releaseDao.getFavoriteReleases(userId)
        } else {
            flowOf(emptyList<Any>())
        }).collect(collector)
    }
}

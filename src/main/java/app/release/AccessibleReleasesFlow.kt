/*
 * Streams a user's purchased and borrowed releases as one list, or emits a single empty list when
 * there is no user.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

internal class AccessibleReleasesFlow(
    val localStore: ReleaseLocalDataSource,
) {
    suspend fun collect(
        collector: FlowCollector<Any?>,
        userId: String?
    ) {
        (if (userId != null) {
            val releaseDao = localStore.dao
            // Emits only after both sources have emitted once, then again on each change; owned
            // rows come before borrowed ones.
            combine(
                releaseDao.getPurchasedReleases(userId).rows(),
                releaseDao.getBorrowedReleases(userId).rows()
            ) { owned, borrowed -> owned + borrowed }
        } else {
            flowOf(emptyList<Any>())
        }).collect(collector)
    }
}

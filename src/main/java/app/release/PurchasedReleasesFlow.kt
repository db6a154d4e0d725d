/*
 * Forwards a user's purchased releases from the DAO flow to the collector. When the user id is
 * null, it emits one empty list, so a missing user yields an empty list rather than no value.
 */
package app.release

import app.data.dao.ReleaseDao2
import app.entity.ReleaseSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class PurchasedReleasesFlow(
    private val releaseDao: ReleaseDao2,
) : suspend (FlowCollector<List<ReleaseSummary>>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<ReleaseSummary>>, userId: String?) {
        if (userId != null) {
            (releaseDao.getPurchasedReleases(userId) as Flow<List<ReleaseSummary>>).collect(collector)
        } else {
            flowOf(emptyList<ReleaseSummary>()).collect(collector)
        }
    }
}

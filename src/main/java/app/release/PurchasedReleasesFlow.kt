package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class PurchasedReleasesFlow(
    private val releaseDao: ReleaseDao,
) : suspend (FlowCollector<List<BeatRelease>>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<BeatRelease>>, userId: String?) {
        // With no user, the collector receives one empty list, and the flow then completes.
        if (userId != null) {
            releaseDao.getUserReleases(userId = userId).collect(collector)
        } else {
            flowOf(emptyList<BeatRelease>()).collect(collector)
        }
    }
}

/*
 * Given a user id that may be null, forwards the DAO's favorite-flag flow for this release to the
 * collector, or emits a single false when there is no user id.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

internal class FavoriteStatusLoader(
    private val localSource: ReleaseLocalDataSource,
    private val releaseId: String,
) : suspend (FlowCollector<Boolean>, String?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>, userId: String?) {
        if (userId != null) {
            @Suppress("UNCHECKED_CAST")
            (localSource.dao.isFavoriteRelease(releaseId, userId) as kotlinx.coroutines.flow.Flow<Boolean>).collect(collector)
        } else {
            flowOf(false).collect(collector)
        }
    }
}

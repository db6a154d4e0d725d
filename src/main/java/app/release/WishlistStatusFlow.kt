/*
 * Emits whether a release is on a user's wishlist. Without a user email it emits a single false.
 * With an email it forwards the DAO's wishlist flow for that release and email until that flow
 * completes.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class WishlistStatusFlow(
    private val entityDao: ReleaseLocalDataSource,
    private val releaseId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, userEmail: String?) {
        val flow: Flow<Boolean> = if (userEmail != null) {
            @Suppress("UNCHECKED_CAST")
            (entityDao.dao.isWishlistRelease(releaseId, userEmail) as Flow<Boolean>)
        } else {
            flowOf(false)
        }
        collector.emitAll(flow)
    }
}

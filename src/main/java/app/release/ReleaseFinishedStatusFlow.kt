/*
 * Streams the DAO's finished flag into the given collector, or a single false when loadedUserId is
 * null.
 */
package app.release

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf

class ReleaseFinishedStatusFlow(private val localSource: ReleaseLocalDataSource,private val userId: String) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, loadedUserId: String?) {
        // Collection lasts as long as the DAO flow keeps emitting.
        val finishedFlow: Flow<Boolean> = if (loadedUserId != null) localSource.dao.isFinishedRelease(userId, loadedUserId) as Flow<Boolean> else flowOf(false)
        finishedFlow.collect(collector)
    }
}

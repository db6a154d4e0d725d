/*
 * Streams a user's finished-release count into the collector, casting the DAO's untyped flow to
 * Flow<Int>. A null user gets one emitted 0 and no query.
 */
package app.releasegroup

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

@Suppress("UNCHECKED_CAST") // the DAO declares its count flows untyped; they emit Int
class FinishedReleaseCountLoader(
    private val dao: ReleaseDao2,
) {
    suspend operator fun invoke(collector: FlowCollector<Int>, userId: String?) = collector.emitAll(
        if (userId != null) (dao.countFinishedRelease(userId = userId) as Flow<Int>) else flowOf(0)
    )
}

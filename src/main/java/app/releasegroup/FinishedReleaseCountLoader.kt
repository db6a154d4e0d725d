package app.releasegroup

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FinishedReleaseCountLoader(
    private val dao: ReleaseDao2,
) {
    /**
     * With no user this emits one 0 and completes, instead of observing the DAO.
     */
    suspend operator fun invoke(collector: FlowCollector<Int>, userId: String?) = collector.emitAll(
        if (userId != null) dao.observeReleaseTags(userId = userId) else flowOf(0)
    )
}

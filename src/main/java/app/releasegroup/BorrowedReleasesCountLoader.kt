package app.releasegroup

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class BorrowedReleasesCountLoader(val dataSource: ReleaseDao2) {

    suspend fun FlowCollector<Int>.loadBorrowedReleasesCount(userId: String?) {

        // Without a user there is nothing to observe, so emit a single 0 and complete.
        val counts = if (userId != null) {
            dataSource.observeRecentRelease(userId)
        } else {
            flowOf(0)
        }
        emitAll(counts)
    }
}

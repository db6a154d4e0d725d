package app.releasegroup

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class DownloadedReleaseCountLoader(val dataSource: ReleaseDao2) {

    suspend fun FlowCollector<Int>.loadDownloadedReleaseCount(userId: String?) {

        val counts = if (userId != null) {
            dataSource.observeReleaseSummary(userId)
        } else {
            flowOf(0)
        }
        emitAll(counts)
    }
}

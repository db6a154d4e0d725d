package app.releasegroup

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FavoriteReleasesCountLoader(val dataSource: ReleaseDao2) {

    suspend fun FlowCollector<Int>.loadFavoriteReleasesCount(userId: String?) {

        val counts = if (userId != null) {
            dataSource.observeReleaseStatus(userId)
        } else {
            flowOf(0)
        }
        emitAll(counts)
    }
}

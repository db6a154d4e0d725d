/*
 * Feeds the calling collector the number of favorite releases the given user has, taken from the
 * release DAO's count flow.
 */
package app.releasegroup

import app.data.dao.ReleaseDao2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

@Suppress("UNCHECKED_CAST") // the DAO declares its count flows untyped; they emit Int
class FavoriteReleasesCountLoader(val dataSource: ReleaseDao2) {

    suspend fun FlowCollector<Int>.loadFavoriteReleasesCount(userId: String?) {

        val counts = if (userId != null) {
            (dataSource.countFavoriteRelease(userId) as Flow<Int>)
        } else {
            // With no user there is nothing to count, so a single 0 is emitted.
            flowOf(0)
        }
        emitAll(counts)
    }
}

/*
 * Streams recent-release data for a user into the collector; with no user it emits one empty list
 * and completes.
 */
package app.release

import app.progress4.LoadRecentReleasesProgressesLambda
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class OrderedRecentReleasesFlow(
    private val repository: ReleaseRepositoryImpl,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, userId: String?) {
        collector.emitAll(
            if (userId == null) {
                flowOf(emptyList<Any>())
            } else {
                // Each DAO emission passes through LoadRecentReleasesProgressesLambda, and equal
                // consecutive results are dropped. Each new result replaces the previous
                // OrderedRecentReleasesFlow2, and collection of the old one is cancelled.
                repository.collectionRepository.recentReleaseDao.observeRecentReleases(userId)
                    .map { LoadRecentReleasesProgressesLambda(it) }
                    .distinctUntilChanged()
                    .flatMapLatest { OrderedRecentReleasesFlow2(repository, it) }
            },
        )
    }
}

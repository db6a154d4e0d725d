/*
 * Streams the user's track progresses for the given ids as a map keyed by trackId; with no user it
 * emits one empty map and completes.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class TrackProgressLoader(
    private val items: ArrayList<String>,
    private val repository: ReleaseLocalDataSource,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>, userId: String?) {
        collector.emitAll(
            if (userId == null) {
                flowOf(emptyMap<String, Any>())
            } else {
                val dao = repository.taskRepository
                // Large id lists are queried in chunks of 500 and the chunk results joined.
                val progresses = if (items.size > 500) {
                    // combine emits only after every chunk flow has emitted once, then again
                    // whenever any chunk changes. For example, 1200 ids give chunks of 500, 500
                    // and 200.
                    combine(items.chunked(500).map { dao.observeTrackProgresses(userId, it) }) { chunks ->
                        chunks.flatMap { it }
                    }
                } else {
                    dao.observeTrackProgresses(userId, items)
                }
                // If two entries share a trackId, the later one wins.
                progresses.map { list -> list.associateBy { it.trackId } }
            },
        )
    }
}

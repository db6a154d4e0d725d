/*
 * Streams which of the given releases a user has finished, or a single empty list when there is no
 * user.
 */
package app.release

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class LoadFinishedStatusesContinuation(
	private val dataSource: ReleaseLocalDataSource,
	private val releaseIds: List<String>,
) {
	suspend operator fun FlowCollector<List<Any?>>.invoke(userId: String?) = emitAll(when {
		// For example, 1200 ids split into chunks of 500, 500 and 200, and combine re-emits their
		// flattened rows whenever any chunk changes.
		userId != null -> when {
			// Large id lists are queried in chunks of 500 and the chunk flows combined
			releaseIds.size > 500 -> combine(releaseIds
				.chunked(500)
				.map { chunk -> dataSource.dao.getFinishedReleaseIds(userId, chunk).rows() }) { results ->
				results.toList().flatten()
			}
			else -> dataSource.dao.getFinishedReleaseIds(userId, releaseIds).rows()
		}
		else -> flowOf(listOf())
	})
}

/*
 * Maps an optional release id to the recent release: a non-null id relays every value of the
 * remote recent-item load for the current user, while null emits one null.
 */
package app.reader3

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

public suspend fun FlowCollector<Release?>.recentReleaseFlatMap(
    reader: ReaderSyncManager,
    releaseId: String?
) {
    when {
        releaseId != null -> {
            emitAll(
                reader.remoteService.loadRecentItem(
                    releaseId,
                    reader.userIdProvider.currentUserId()
                )
            )
        }

        else -> emit(null)
    }
}

/*
 * Maps an optional release id to publications: a non-null id forwards every value of the remote
 * active-item load for the current user, while null emits one null.
 */
package app.reader3

import app.catalog.ReleaseSelectionCriteria
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

public suspend fun FlowCollector<Publication?>.activeReleaseFlatMap(
    reader: ReaderSyncManager,
    criteria: ReleaseSelectionCriteria,
    releaseId: String?
) {
    when {
        releaseId != null -> {
            emitAll(reader.remoteService.loadActiveItem(releaseId, reader.userIdProvider.currentUserId(), criteria))
        }

        else -> emit(null)
    }
}

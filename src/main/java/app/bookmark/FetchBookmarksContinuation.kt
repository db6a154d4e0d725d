/*
 * Refreshes one release's bookmarks by running two coroutines concurrently in the caller's scope:
 * one fetches the bookmarks and stores them, and the other gets or fetches the release itself.
 */
package app.bookmark

import app.mapping.BookmarkEntityMapper
import common.result.Result
import common.result.firstError
import common.result.onSuccess
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Both tasks run inside the passed scope, and awaitAll waits for both of them. firstError then
 * reduces their two Results to the one returned.
 */
internal suspend fun BookmarkLocalDataSource.fetchBookmarks(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    userId: String,
    releaseId: String,
): Result<Unit> = awaitAll(
    coroutineScope.async {
        // The dao is reordered only on a successful fetch, using the mapped entities.
        transactions.fetchBookmarks(releaseId).onSuccess { result ->
            dao.reorderItems(userId, releaseId, result.map(BookmarkEntityMapper))
        }
    },
    coroutineScope.async { getOrFetchRelease(releaseId) },
).firstError()

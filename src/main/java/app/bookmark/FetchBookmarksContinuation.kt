package app.bookmark

import app.catalog.Bookmark
import common.result.Result
import common.result.firstError
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun BookmarkLocalDataSource.fetchBookmarks(
    coroutineScope: kotlinx.coroutines.CoroutineScope,
    userId: String,
    releaseId: String,
): Result<List<Bookmark>> = awaitAll(
    coroutineScope.async {
        // Bookmarks are inserted locally only when the remote fetch succeeds; the release lookup
        // is passed alongside it.
        remoteDataSource.fetchBookmarks(userId = userId).onSuccess { result ->
            dataAccess.insert(
                releaseId = releaseId,
                userId = userId,
                dtos = result,
            )
        }
    },
    coroutineScope.async { getOrFetchRelease(userId) },
).firstError()

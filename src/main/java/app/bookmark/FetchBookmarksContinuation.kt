package app.bookmark

import app.catalog.Bookmark
import common.result.Result
import common.result.firstError

private suspend fun BookmarkLocalDataSource.fetchBookmarks(
    coroutineScope: Ma.I_2,
    userId: String,
    releaseId: String,
): Result<List<Bookmark>> = Ma.d_2.c(
    Ma.g_2.a(coroutineScope, null, {
        // Bookmarks are inserted locally only when the remote fetch succeeds; the release lookup
        // is passed alongside it.
        remoteDataSource.fetchBookmarks(userId = userId).onSuccess { result ->
            dataAccess.insert(
                releaseId = releaseId,
                userId = userId,
                dtos = result,
            )
        }
    }, 3),
    Ma.g_2.a(coroutineScope, null, { getOrFetchRelease(userId) }, 3),
).firstError()

package bookmark

import app.bookmark.BookmarkLocalDataSource
import app.bookmark.fetchBookmarks
import app.error.AuthError
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/** Fetches the signed-in user's bookmarks of a release from the server into the bookmark table. */
class FetchBookmarksUseCase(
    private val bookmarkDataSource: BookmarkLocalDataSource,
    private val sessionNavigationHolder: SessionNavigationHolder,
) {
    suspend fun execute(releaseId: String): Result<Unit> {
        val userId = sessionNavigationHolder.createNavigationState().first() ?: return Result.Error(AuthError())
        return coroutineScope { bookmarkDataSource.fetchBookmarks(this, userId, releaseId) }
    }
}

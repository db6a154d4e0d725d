package bookmark

import app.catalog.Bookmark
import app.error.AuthError
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

/** Fetches the signed-in user's bookmarks of a release from the server, then reads them once (an AuthError without a user). */
class BookmarkRepository(
    private val bookmarkFlows: BookmarkFlows,
    private val sessionNavigationHolder: SessionNavigationHolder,
    private val fetchBookmarks: FetchBookmarksUseCase,
) {
    suspend fun getBookmarks(releaseId: String): Result<List<Bookmark>> {
        val source = sessionNavigationHolder.createNavigationState()
        if (source.first() == null) {
            return Result.Error(AuthError())
        }
        (fetchBookmarks.execute(releaseId) as? Result.Error)?.let { return it }
        return Result.Success(bookmarkFlows.bookmarks(source, releaseId).first())
    }
}

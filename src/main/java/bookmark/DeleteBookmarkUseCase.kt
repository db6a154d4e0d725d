/*
 * Deletes one bookmark by id under the current navigation state, passing back the data source's
 * result.
 */
package bookmark

import app.bookmark.BookmarkLocalDataSource
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

class DeleteBookmarkUseCase(
    private val bookmarkDataSource: BookmarkLocalDataSource,
    private val sessionNavigationHolder: SessionNavigationHolder,
) {

    internal suspend operator fun invoke(bookmarkId: String): Result<Unit> = sessionNavigationHolder
        .createNavigationState()
        .first()
        .let {
            // The navigation state is a single snapshot, taken with first().
            bookmarkDataSource.deleteBookmark(it, bookmarkId)
        }
}

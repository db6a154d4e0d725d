/*
 * Reads the bookmarks stored for one item under the current navigation state.
 */
package bookmark

import app.bookmark.BookmarkLocalDataSource
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

class ReadBookmarksUseCase(
    private val bookmarkDataSource: BookmarkLocalDataSource,
    private val sessionNavigationHolder: SessionNavigationHolder,
) {

    internal suspend operator fun invoke(itemId: String): Result<List<Bookmark>> = sessionNavigationHolder
        .createNavigationState()
        .first()
        .let {
            // The navigation state is a single snapshot, taken with first().
            bookmarkDataSource.readBookmarks(it, itemId)
        }
}

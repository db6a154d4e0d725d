/*
 * Records an add-bookmark action, then stores a bookmark for the given item at the given position
 * under the current navigation state. It returns whatever result the data source gives.
 */
package bookmark

import app.action.EventTracker
import app.action.UserAction
import app.bookmark.BookmarkLocalDataSource
import app.catalog.Position
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

class CreateBookmarkUseCase(
    private val eventTracker: EventTracker,
    private val bookmarkDataSource: BookmarkLocalDataSource,
    private val sessionNavigationHolder: SessionNavigationHolder,
) {

    internal suspend operator fun invoke(
        itemId: String,
        bookmarkTitle: String,
        position: Position
    ): Result<Unit> {
        // The action is tracked before the write, so it is recorded even when postBookmark returns
        // an error.
        eventTracker.track(UserAction.AddBookmark(bookmarkTitle))
        // first() takes only the current navigation state, suspending until one is emitted.
        val navState = sessionNavigationHolder.createNavigationState().first()
        return bookmarkDataSource.postBookmark(navState, itemId, bookmarkTitle, position)
    }
}

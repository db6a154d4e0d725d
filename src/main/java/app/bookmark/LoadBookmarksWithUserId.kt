/*
 * Emits one user's bookmarks for a release into the collector as mapped lists. Without a user id,
 * it emits a single empty list and finishes.
 */
package app.bookmark

import app.catalog.Bookmark
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend fun kotlinx.coroutines.flow.FlowCollector<List<Bookmark>>.loadBookmarksWithUserId(
    userId: String?,
    releaseId: String,
    repository: BookmarkLocalDataSource,
) {
    emitAll(
        if (userId != null) {
            // The dao flow is wrapped so that each entity list reaches the collector already
            // mapped to Bookmark.
            MappedBookmarkFlow(repository.dataAccess.dao.observeList(userId, releaseId), repository)
        } else {
            flowOf(emptyList<Bookmark>())
        },
    )
}

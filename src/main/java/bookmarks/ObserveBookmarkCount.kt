package bookmarks

import bookmark.BookmarkSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** How many bookmarks the signed-in user has in a release (the bookmark table), for the release page. */
class ObserveBookmarkCount(private val source: BookmarkSource) {
    operator fun invoke(releaseId: String): Flow<Int> =
        source.bookmarkFlows.bookmarks(source.browseFlowSource.get(), releaseId).map { it.size }
}

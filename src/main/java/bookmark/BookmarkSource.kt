package bookmark

import app.catalog.Bookmark
import app.data.dao.ContentStore
import app.dispatch.ReleaseExternalIdRepository
import app.entity.BookmarkEntity
import app.mapping.EbookPositionMapper
import app.session.BrowseFlowSource
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The bookmark flows and the signed-in user's id flow the reader's bookmark tab follows. */
class BookmarkSource(
    val bookmarkFlows: BookmarkFlows,
    val browseFlowSource: Provider<BrowseFlowSource>,
)

/** The user's bookmarks of one release from the bookmark table, newest first. */
class BookmarkFlows(private val dataAccess: ReleaseExternalIdRepository) {

    /** Follows the user id: a new user restarts the query; without a user the list is empty. */
    fun bookmarks(source: BrowseFlowSource, releaseId: String): Flow<List<Bookmark>> =
        source.flatMapLatest { userId ->
            if (userId == null) {
                flowOf(emptyList())
            } else {
                (dataAccess.dao as ContentStore).observeList(userId, releaseId).map { rows ->
                    (rows as List<*>).filterIsInstance<BookmarkEntity>()
                        .mapNotNull(EbookPositionMapper)
                        .sortedByDescending { it.date }
                }
            }
        }
}

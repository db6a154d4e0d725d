package app.bookmark

import app.catalog.Bookmark

private suspend fun kotlinx.coroutines.flow.FlowCollector<List<Bookmark>>.loadBookmarksWithUserId(
    userId: String?,
    releaseId: String,
    repository: BookmarkLocalDataSource,
) {
    Pa.i_2.k(
        if (userId != null) {
            MappedBookmarkFlow(repository.dataAccess.dao.observeList(userId, releaseId), repository)
        } else {
            Pa.j_2(emptyList<Bookmark>())
        },
        this,
    )
}

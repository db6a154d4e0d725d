/*
 * Plays a bookmark of the view model's release and routes any error through dispatchResult with
 * the bookmark's id.
 */
package bookmarks

import app.catalog.Bookmark
import common.result.Result.Error as ErrorResult

internal suspend fun BookmarksViewModel.playFromBookmark(bookmark: Bookmark) {
    when (val res = playBookmarkUseCase.execute(releaseId = releaseId, bookmark = bookmark)) {
        is ErrorResult -> dispatchResult(res.error, bookmark.id)
        else -> Unit
    }
}

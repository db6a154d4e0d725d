package bookmark

import app.bookmark.BookmarkLocalDataSource
import common.result.Result
import playback.PlayBookmarkUseCase

/** Plays a release from one of its stored bookmarks, found by id (after the user chose to stream anyway). */
class StreamUseCase(
    private val bookmarkDataSource: BookmarkLocalDataSource,
    private val playBookmarkUseCase: PlayBookmarkUseCase,
) {
    suspend fun execute(releaseId: String, bookmarkId: String): Result<Unit> {
        // getBookmark's query takes the release (entity) id first, then the bookmark id.
        val bookmark = bookmarkDataSource.getBookmark(releaseId, bookmarkId)
            ?: return Result.Error(2, "No bookmark $bookmarkId of release $releaseId", null)
        return playBookmarkUseCase.execute(releaseId, bookmark)
    }
}

package app.bookmark

import app.catalog.Position
import common.result.Result

/** The user's bookmarks: kept locally first, then sent to the server (queued when that fails). */
interface BookmarkTransactor {
    suspend fun deleteBookmark(userId: String?, releaseId: String): Result<Unit>

    suspend fun deleteReleaseBookmark(userId: String?, releaseId: String): Result<Unit>

    suspend fun postBookmark(userId: String?, entityId: String, note: String?, position: Position): Result<Unit>
}

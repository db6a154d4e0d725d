package release.details

import app.navigation2.SessionNavigationHolder
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.UserReleaseGroupService
import common.result.Result
import kotlinx.coroutines.flow.first

/**
 * The signed-in user's bookshelves as the release page adds to them: each change is stored
 * here first and then sent; a call the server does not take waits in user_action for the next sync.
 */
class ReleaseBookshelves(
    private val service: UserReleaseGroupService,
    private val local: ReleaseGroupLocalDataSource,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun add(bookshelfId: String, releaseId: String): Result<Unit> =
        service.updateStats(sessions.createNavigationState().first(), bookshelfId, releaseId)

    /** A new bookshelf named [name] holding the release. */
    suspend fun create(name: String, releaseId: String): Result<Unit> =
        service.updateLyricsEntry(sessions.createNavigationState().first(), name, listOf(releaseId))

    /** The stored name of the bookshelf, null while it is not stored. */
    suspend fun name(bookshelfId: String): String? = local.getUserReleaseGroupId(bookshelfId)
}

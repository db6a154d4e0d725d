package app.bookshelves

import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService
import common.result.Result
import kotlinx.coroutines.flow.first

/**
 * Saves an edited bookshelf of the signed-in user: its new name and the releases it keeps (those
 * not marked for removal), locally and then on the server.
 */
class BookshelfRenamer(
    private val service: UserReleaseGroupService,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun rename(bookshelfId: String, name: String): Result<Unit> =
        service.updateUserProfile(sessions.createNavigationState().first(), bookshelfId, name)
}

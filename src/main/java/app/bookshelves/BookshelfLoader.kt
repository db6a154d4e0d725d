package app.bookshelves

import app.navigation2.SessionNavigationHolder
import app.releasegroup.UserReleaseGroupService
import kotlinx.coroutines.flow.first

/** Edits the signed-in user's bookshelf: a removed release is marked locally until the edit is saved. */
class BookshelfLoader(
    private val service: UserReleaseGroupService,
    private val sessions: SessionNavigationHolder,
) {
    suspend fun remove(bookshelfId: String, releaseId: String) {
        service.addPendingRemoval(sessions.createNavigationState().first(), releaseId, bookshelfId)
    }
}

package app.bookshelves

import app.releasegroup.UserReleaseGroupService
import common.result.Result

/** Fetches one of the user's bookshelves (a user release group) from the server into the database. */
class BookshelfCreator(private val service: UserReleaseGroupService) {

    /** The ids of the bookshelf's releases, or the error; the stored bookshelf follows on success. */
    suspend fun fetch(bookshelfId: String): Result<List<String>> = service.getAllReleaseGroupsRemote(bookshelfId)
}

/*
 * Deletes one bookmark by id by invoking the delete use case.
 */
package bookmarks

internal suspend fun BookmarksViewModel.deleteBookmark(bookmarkId: String) {
    deleteBookmarkUseCase(bookmarkId)
}

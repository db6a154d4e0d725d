/*
 * Removes one item, by itemId, from the view model's current bookshelf through
 * bookshelfRepository.
 */
package bookshelf2

suspend fun BookshelfViewModel.removeReleaseFromBookshelf(itemId: String) {
    bookshelfRepository.remove(bookshelfId, itemId)
}

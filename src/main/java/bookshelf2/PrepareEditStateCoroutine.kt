/*
 * Asks bookshelfSession to prepare editing of the view model's current bookshelfId.
 */
package bookshelf2

suspend fun BookshelfViewModel.prepareEditState() {
    bookshelfSession.prepareEdit(bookshelfId)
}

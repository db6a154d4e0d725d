package bookshelf2

suspend fun BookshelfViewModel.removeFromBookshelf(itemId: String) {
    // Unlike fetchBookshelf, this neither toggles isEditing nor checks the returned result.
    bookshelfLoader.remove(bookshelfId, itemId)
}

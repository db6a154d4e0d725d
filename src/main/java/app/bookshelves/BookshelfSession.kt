package app.bookshelves

/**
 * The bookshelf screen's session: which bookshelf is open. The screen opens it when it starts and
 * clears it when it is left (also after the bookshelf was deleted).
 */
class BookshelfSession {
    @Volatile
    var activeBookshelfId: String? = null
        private set

    fun prepareEdit(bookshelfId: String) {
        activeBookshelfId = bookshelfId
    }

    fun clearActiveBookshelfId() {
        activeBookshelfId = null
    }
}

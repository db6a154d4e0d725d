package bookshelf.add

/** Called with the id of the bookshelf (user release group) the user picked. */
typealias BookshelfSelectedHandler = (String) -> Unit

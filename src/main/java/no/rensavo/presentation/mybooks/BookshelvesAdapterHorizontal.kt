package no.rensavo.presentation.mybooks

/** The sheet's list of bookshelves: My Books' bookshelf adapter, with My Books' rows one under another. */
internal typealias BookshelvesAdapterHorizontal = app.mybooks.ReleaseGroupAdapter

package no.rensavo.presentation.mybooks

/** The sheet's row of bookshelves: My Books' bookshelf adapter (the row's layout manager lays it out horizontally). */
internal typealias BookshelvesAdapterHorizontal = app.mybooks.ReleaseGroupAdapter

package bookshelf.add

/** A bookshelf the sheet offers: the user's release group with its name, count and covers (as My Books lists it). */
typealias BookshelfGroup = app.catalog.ReleaseGroupMetaData

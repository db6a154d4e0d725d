package content

/** The reader's content item and book format under the names the reader controller imports them by. */
typealias ContentItem = app.content.ContentItem
typealias PublicationFormat = reader.BookFormat

/** The item's book format (EPUB or PDF). */
val app.content.ContentItem.format: reader.BookFormat get() = itemPublicationType

package app.catalog

/** How a list of releases is sorted; NONE keeps the order the source gives. */
enum class SortType { NONE, DATE_OF_PUBLICATION, TITLE, AUTHOR_NAME }

/** The release lists name the same choice this way. */
typealias ReleaseSortType = SortType

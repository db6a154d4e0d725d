package reader

/** The file format of an e-book, from its MIME type. */
enum class BookFormat { EPUB, PDF }

package app.catalog

/** Where the reader takes a publication from. */
enum class ReaderAccount { ONLINE, LOCAL }

package util

/** The reader report broker's source module. */
class ReaderStorage

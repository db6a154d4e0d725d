package util

/** The reader report broker's module: the providers take it, as Dagger's generated factories do. */
class ReaderDependencies

/*
 * Pairs a selector string with a Float ratio, the same two values ActiveReaderProgress holds.
 */
package app.catalog

data class ReaderProgress(
    val selector: String,
    val ratio: Float
)

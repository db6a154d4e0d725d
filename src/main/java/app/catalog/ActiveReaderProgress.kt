/*
 * Groups a reader item's tag with its page index, page count, selector and ratio.
 */
package app.catalog

import app.reader.ReaderItemTag

data class ActiveReaderProgress(
    val tag: ReaderItemTag,
    val currentPageIndex: Int,
    val selector: String,
    val pages: Int,
    val ratio: Float
)

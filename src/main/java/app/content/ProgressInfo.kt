package app.content

/**
 * The reading position the reading system reports for an item: the zero-based page shown, the
 * number of pages and the CSS selector of the position. [ratio] runs from 0 on the first page to
 * 1 on the last, as the reader's slider (page count - 1 steps) shows it.
 */
data class ProgressInfo(
    val pageIndex: Int,
    val pages: Int,
    val selector: String
) {
    val ratio: Float
        get() = if (pages > 1) pageIndex.toFloat() / (pages - 1) else 0f
}

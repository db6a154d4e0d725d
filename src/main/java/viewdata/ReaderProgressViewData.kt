package viewdata

/** The reader's page indicator: page count, current page (and its one-based label), ratio read. */
data class ReaderProgressViewData(
    val pageCount: Int,
    val currentPageIndex: Int,
    val ratio: Float,
    val currentPageIndexString: String,
    val isActive: Boolean,
)

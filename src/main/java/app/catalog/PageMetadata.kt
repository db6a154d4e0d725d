/*
 * Paging state: whether more items exist, plus an optional last item position.
 */
package app.catalog

data class PageMetadata(
    val moreItemsAvailable: Boolean,
    val lastItemPosition: Int?
)

/*
 * Copies a paged result's hasMore flag and its offset, unchanged, into page metadata as the last
 * item position.
 */
package app.mapping

import app.catalog.PageMetadata
import app.model.PagedResult

object ContentItemMapper : (PagedResult<*>) -> PageMetadata {
    override fun invoke(value: PagedResult<*>): PageMetadata = PageMetadata(
        moreItemsAvailable = value.hasMore,
        lastItemPosition = value.offset
    )
}

/*
 * Converts a bookmark entity into a catalog bookmark: a reader position when the position type is
 * "ebook", and a playback position for any other type, null included.
 */
package app.mapping

import app.catalog.Bookmark
import app.catalog.PositionSnapshot
import app.entity.BookmarkEntity

object EbookPositionMapper : (BookmarkEntity) -> Bookmark? {
    /**
     * A missing required field makes requireNotNull throw, and runCatching turns that into a null
     * result. For example, an "ebook" bookmark with a null ratio maps to null, not an exception.
     */
    override fun invoke(bookmarkEntity: BookmarkEntity): Bookmark? = runCatching {
        Bookmark(
            id = bookmarkEntity.id,
            entityId = bookmarkEntity.entityId,
            note = bookmarkEntity.note,
            date = bookmarkEntity.added,
            position = if (bookmarkEntity.positionType == "ebook") {
                PositionSnapshot.ReaderPosition(
                    readerPositionSelector = requireNotNull(bookmarkEntity.readerPositionSelector),
                    readerPositionRatio = requireNotNull(bookmarkEntity.readerPositionRatio),
                )
            } else {
                PositionSnapshot.PlaybackPosition(
                    releasePosition = requireNotNull(bookmarkEntity.position),
                )
            }
        )
    }.getOrNull()
}

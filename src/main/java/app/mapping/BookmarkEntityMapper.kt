/*
 * Copies a bookmark DTO into a bookmark entity field by field. It keeps the DTO's own id and added
 * time, unlike BookmarkCreationMapper, which takes a local id and the current time.
 */
package app.mapping

import app.entity.BookmarkEntity
import no.rensavo.data.common.model.dto.BookmarkDto

object BookmarkEntityMapper : (BookmarkDto) -> BookmarkEntity {
    override fun invoke(bookmarkDto: BookmarkDto) = BookmarkEntity(
        id = bookmarkDto.id,
        entityType = bookmarkDto.entityType,
        entityId = bookmarkDto.entityId,
        note = bookmarkDto.note,
        added = bookmarkDto.added,
        positionType = bookmarkDto.positionType,
        position = bookmarkDto.position,
        readerPositionSelector = bookmarkDto.readerPositionSelector,
        readerPositionRatio = bookmarkDto.readerPositionRatio,
    )
}

/*
 * Builds a bookmark mutation DTO from a stored bookmark entity, the reverse of
 * BookmarkCreationMapper. The entity's id and added time are not copied into the DTO; only the
 * target, position fields and note are passed on.
 */
package app.mapping

import app.entity.BookmarkEntity
import no.rensavo.data.common.model.dto.BookmarkMutationDto

object BookmarkMutationMapper : (BookmarkEntity) -> BookmarkMutationDto {
    override fun invoke(bookmarkEntity: BookmarkEntity) =
        BookmarkMutationDto(
            entityType = bookmarkEntity.entityType,
            entityId = bookmarkEntity.entityId,
            positionType = bookmarkEntity.positionType,
            position = bookmarkEntity.position,
            readerPositionSelector = bookmarkEntity.readerPositionSelector,
            readerPositionRatio = bookmarkEntity.readerPositionRatio,
            note = bookmarkEntity.note,
        )
}

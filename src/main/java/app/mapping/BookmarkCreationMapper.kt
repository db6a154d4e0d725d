/*
 * Creates a new bookmark entity from a mutation DTO under a caller-supplied local id, copying
 * target, position and note fields.
 */
package app.mapping

import app.entity.BookmarkEntity
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import java.time.OffsetDateTime

object BookmarkCreationMapper : (BookmarkMutationDto, String) -> BookmarkEntity {
    /**
     * The added time comes from the clock at the moment of mapping, so mapping the same DTO twice
     * gives two different added values.
     */
    override fun invoke(mutationDto: BookmarkMutationDto, localId: String) = BookmarkEntity(
        id = localId,
        entityType = mutationDto.entityType,
        entityId = mutationDto.entityId,
        note = mutationDto.note,
        positionType = mutationDto.positionType,
        position = mutationDto.position,
        readerPositionSelector = mutationDto.readerPositionSelector,
        readerPositionRatio = mutationDto.readerPositionRatio,
        added = OffsetDateTime.now(),
    )
}

package app.mapping

import app.entity.LayoutSectionEntity
import no.rensavo.data.common.model.dto.LayoutSectionDto

/**
 * Turns a layout section DTO into an entity for storage, renaming target id and type to link value
 * and type, and stamping the owner id, which may be null.
 */
object LayoutSectionMapper : (LayoutSectionDto, String?) -> LayoutSectionEntity {
    override fun invoke(src: LayoutSectionDto, ownerId: String?): LayoutSectionEntity {
        return LayoutSectionEntity(
            norleRelId = src.norleRelId,
            style = src.style,
            linkValue = src.targetId,
            linkType = src.targetType,
            userId = ownerId
        )
    }
}

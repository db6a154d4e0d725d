/*
 * Turns a raw map of image entries into image entities, each tagged with the owning entity's id
 * and type from the parent container, using the shared dimensions parser from AccessFactory.
 */
package app.mapping

import app.entity.ImageEntity
import app.mapping.AccessFactory.imageDimensionsParser

object ActorListMapper : (Map<String, String>?, ImageDtoMappingContainer) -> List<ImageEntity> {
    override fun invoke(images: Map<String, String>?, parentContext: ImageDtoMappingContainer): List<ImageEntity> {
        // A null map gives an empty list rather than null.
        if (images == null) return listOf()

        return imageDimensionsParser.parse(images).map { (width, url) ->
            ImageEntity(
                entityId = parentContext.entityId,
                entityType = parentContext.entityType,
                width = width,
                url = url
            )
        }
    }
}

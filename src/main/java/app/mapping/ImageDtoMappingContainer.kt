package app.mapping

import app.catalog.EntityType

/**
 * Container for processing an ImageDto into an ImageEntity reference.
 *
 * @property entityId The entity ID
 * @property entityType The entity type
 */
data class ImageDtoMappingContainer(
    val entityId: String,
    val entityType: EntityType,
)

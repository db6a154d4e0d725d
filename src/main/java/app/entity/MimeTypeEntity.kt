package app.entity

import app.catalog.MediaEntityType

/**
 * entityType is a MediaEntityType here, not the EntityType used by ImageEntity.
 */
data class MimeTypeEntity(
    val entityId: String,
    val entityType: MediaEntityType,
    val mimeType: String,
)

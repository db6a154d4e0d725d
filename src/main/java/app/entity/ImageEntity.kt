package app.entity

import app.catalog.EntityType

/**
 * Equality covers width, so one entity's images at different widths stay distinct.
 */
data class ImageEntity(
    val entityId: String,
    val entityType: EntityType,
    val width: Int,
    val url: String,
)

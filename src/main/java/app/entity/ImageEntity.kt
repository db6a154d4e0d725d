/*
 * Holds an image URL and its width for an entity id of a given EntityType.
 */
package app.entity

import app.catalog.EntityType

data class ImageEntity(
    @JvmField val entityId: String,
    @JvmField val entityType: EntityType,
    @JvmField val width: Int,
    @JvmField val url: String,
)

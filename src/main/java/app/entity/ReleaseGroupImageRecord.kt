/*
 * Row pairing an image's width and url with its entity id, entity type and release group id.
 */
package app.entity

import app.catalog.EntityType

data class ReleaseGroupImageRecord(
    @JvmField val entityId: String,
    @JvmField val entityType: EntityType,
    @JvmField val width: Int,
    @JvmField val url: String,
    @JvmField val releaseGroupId: String,
)

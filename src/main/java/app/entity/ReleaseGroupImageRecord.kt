package app.entity

import app.catalog.EntityType

/**
 * Plain projection rather than a table; releaseGroupId ties each image row to its group.
 */
data class ReleaseGroupImageRecord(
    val entityId: String,
    val entityType: EntityType,
    val width: Int,
    val url: String,
    val releaseGroupId: String,
)

/*
 * Ties an optional note and timestamp to a saved position within an entity.
 */
package app.catalog

import java.time.OffsetDateTime

data class Bookmark(
    val id: String,
    val entityId: String,
    val note: String?,
    val date: OffsetDateTime?,
    val position: PositionSnapshot
)

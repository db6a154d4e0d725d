package app.entity

import java.time.OffsetDateTime

/**
 * Only id, entityType and entityId are required; every other field may be null.
 */
data class BookmarkEntity(
        val id: String,
        val entityType: String,
        val entityId: String,
        val note: String?,
        val added: OffsetDateTime?,
        val positionType: String?,
        val position: Int?,
        val readerPositionSelector: String?,
        val readerPositionRatio: Float?
)

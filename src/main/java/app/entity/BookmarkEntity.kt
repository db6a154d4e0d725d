/*
 * Immutable bookmark on a typed entity; every field after entityId is nullable, so the note, the
 * added time and each position value may be absent.
 */
package app.entity

import java.time.OffsetDateTime

data class BookmarkEntity(
        @JvmField val id: String,
        @JvmField val entityType: String,
        @JvmField val entityId: String,
        @JvmField val note: String?,
        @JvmField val added: OffsetDateTime?,
        @JvmField val positionType: String?,
        @JvmField val position: Int?,
        @JvmField val readerPositionSelector: String?,
        @JvmField val readerPositionRatio: Float?
)

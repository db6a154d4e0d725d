/*
 * Tracks a user's position in an entity, keeping the local and remote values apart, each with its
 * own change time, selector and ratio. Only userId, entityId, entityType and positionType must be
 * passed to the constructor; positionType may be null, and every other field defaults to null.
 */
package app.entity

import java.time.OffsetDateTime

data class MediaProgressEntity(
    @JvmField val userId: String,
    @JvmField val entityId: String,
    @JvmField val entityType: String,
    @JvmField val positionType: String?,
    @JvmField val localPositionChangedAt: OffsetDateTime? = null,
    @JvmField val remotePositionChangedAt: OffsetDateTime? = null,
    @JvmField val localPosition: Int? = null,
    @JvmField val remotePosition: Int? = null,
    @JvmField val localPositionSelector: String? = null,
    @JvmField val localPositionRatio: Float? = null,
    @JvmField val remotePositionSelector: String? = null,
    @JvmField val remotePositionRatio: Float? = null,
)

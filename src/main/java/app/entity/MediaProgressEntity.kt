package app.entity

import java.time.OffsetDateTime

/**
 * Local and remote positions are kept side by side, each with its own change time. All default to
 * null, so only the identity fields and positionType are required.
 */
data class MediaProgressEntity(
    val userId: String,
    val entityId: String,
    val entityType: String,
    val positionType: String?,
    val localPositionChangedAt: OffsetDateTime? = null,
    val remotePositionChangedAt: OffsetDateTime? = null,
    val localPosition: Int? = null,
    val remotePosition: Int? = null,
    val localPositionSelector: String? = null,
    val localPositionRatio: Float? = null,
    val remotePositionSelector: String? = null,
    val remotePositionRatio: Float? = null,
)

package app.entity

import java.time.OffsetDateTime

/**
 * Keeps local and remote positions side by side; any of them may be null.
 */
data class TrackProgressRecord(
        val track: TrackEntity,
        val localPosition: Int?,
        val localPositionRatio: Float?,
        val localPositionChangedAt: OffsetDateTime?,
        val remotePosition: Int?,
        val remotePositionRatio: Float?,
        val remotePositionChangedAt: OffsetDateTime?
)

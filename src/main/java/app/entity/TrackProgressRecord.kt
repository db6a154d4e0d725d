/*
 * Joins a track with its local and remote playback positions, each given as a position, a ratio
 * and a change time, all nullable.
 */
package app.entity

import java.time.OffsetDateTime

data class TrackProgressRecord(
        @JvmField val track: TrackEntity,
        @JvmField val localPosition: Int?,
        @JvmField val localPositionRatio: Float?,
        @JvmField val localPositionChangedAt: OffsetDateTime?,
        @JvmField val remotePosition: Int?,
        @JvmField val remotePositionRatio: Float?,
        @JvmField val remotePositionChangedAt: OffsetDateTime?
)

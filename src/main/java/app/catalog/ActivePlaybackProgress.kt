/*
 * Holds an item's absolute position both as an Int and in milliseconds, with total duration,
 * optional track progress and change time.
 */
package app.catalog

import java.time.OffsetDateTime

data class ActivePlaybackProgress(
    val item: ReleaseInfo,
    val trackProgress: ActiveTrackProgress?,
    val absolutePosition: Int,
    val absolutePositionMillis: Long,
    val totalDuration: Int,
    val changedAt: OffsetDateTime
)

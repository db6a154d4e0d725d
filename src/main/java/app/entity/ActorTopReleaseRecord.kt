/*
 * Query row holding an actorId plus the ReleaseSummary columns, which @Embedded flattens into the
 * same row.
 */
package app.entity

import androidx.room.Embedded

data class ActorTopReleaseRecord(
    @JvmField val actorId: String,
    @Embedded @JvmField val release: ReleaseSummary,
)

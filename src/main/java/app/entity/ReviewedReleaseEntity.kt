/*
 * Room table of releaseId–userId pairs. The composite key allows each pair once, and releaseId
 * must match a ReleaseEntity row.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    primaryKeys = ["releaseId", "userId"],
    foreignKeys =
        [
            ForeignKey(
                entity = ReleaseEntity::class,
                parentColumns = ["releaseId"],
                childColumns = ["releaseId"],
            )
        ],
)
data class ReviewedReleaseEntity(@JvmField val referenceId: Long = 0, @JvmField val releaseId: String, @JvmField val userId: String)

/*
 * Room table holding one aggregated rating per release. releaseId is both the primary key and a
 * foreign key to ReleaseEntity, and total may be null.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    foreignKeys =
        [
            ForeignKey(
                entity = ReleaseEntity::class,
                parentColumns = ["releaseId"],
                childColumns = ["releaseId"],
            )
        ],
    indices = [Index(value = ["releaseId"], unique = true)],
)
data class AggregatedRatingEntity(
    @PrimaryKey @JvmField val releaseId: String,
    @JvmField val value: Float,
    @JvmField val total: Int?,
)

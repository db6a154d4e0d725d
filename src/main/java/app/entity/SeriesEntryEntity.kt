/*
 * Room table of release numbers within a series. The composite key holds each
 * seriesId–releaseNumber pair once, and seriesId must match a SeriesEntity row.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    primaryKeys = ["seriesId", "releaseNumber"],
    foreignKeys =
        [
            ForeignKey(
                entity = SeriesEntity::class,
                parentColumns = ["seriesId"],
                childColumns = ["seriesId"],
            ),
        ],
)
data class SeriesEntryEntity(@JvmField val seriesId: String, @JvmField val releaseNumber: Int?)

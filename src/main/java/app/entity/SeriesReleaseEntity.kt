/*
 * Room junction table placing releases in series, with one row per seriesId–releaseId pair and
 * both ids checked by foreign keys.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Unlike the release group junction, this releaseId index is not unique, so one release may appear
 * in several series.
 */
@Entity(
    primaryKeys = ["seriesId", "releaseId"],
    foreignKeys =
        [
            ForeignKey(
                entity = SeriesEntity::class,
                parentColumns = ["seriesId"],
                childColumns = ["seriesId"],
            ),
            ForeignKey(
                entity = ReleaseEntity::class,
                parentColumns = ["releaseId"],
                childColumns = ["releaseId"],
            ),
        ],
    indices = [Index(value = ["releaseId"])],
)
data class SeriesReleaseEntity(@JvmField val referenceId: Long = 0, @JvmField val seriesId: String, @JvmField val releaseId: String)

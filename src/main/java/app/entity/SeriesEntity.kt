/*
 * Room table of series keyed by seriesId, with an optional description.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity data class SeriesEntity(
    @PrimaryKey @JvmField val seriesId: String,
    @JvmField val name: String,
    @JvmField val description: String?,
)

package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * seriesId and name are required, and description may be null.
 */
@Entity data class SeriesEntity(
    @PrimaryKey val seriesId: String,
    val name: String,
    val description: String?,
)

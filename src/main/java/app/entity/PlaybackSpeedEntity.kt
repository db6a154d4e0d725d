/*
 * Holds a playback speed per user id; the primary key is generated when referenceId is left at 0.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class PlaybackSpeedEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField val referenceId: Long = 0,
    @ColumnInfo(name = "user_id", index = true)
    @JvmField val userId: String?,
    @JvmField val speed: Float,
)

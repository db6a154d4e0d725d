package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * entityId has no foreign key, so the referenced row is never checked.
 */
@Entity data class BannerEntity(
    @PrimaryKey val bannerId: String,
    val entityId: String,
    val entityType: String,
    val subtitle: String?,
    val title: String?,
)

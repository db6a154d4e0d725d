/*
 * Room table of banners keyed by bannerId, each with entityId and entityType strings and an
 * optional title and subtitle.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity data class BannerEntity(
    @PrimaryKey @JvmField val bannerId: String,
    @JvmField val entityId: String,
    @JvmField val entityType: String,
    @JvmField val subtitle: String?,
    @JvmField val title: String?,
)

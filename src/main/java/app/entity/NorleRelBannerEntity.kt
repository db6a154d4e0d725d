/*
 * Room junction table linking NorleRelEntity rows to BannerEntity rows, with one row per
 * norleRelId–bannerId pair.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key forbids duplicate pairs. The separate bannerId index serves lookups that start
 * from a banner, since norleRelId already leads the primary key.
 */
@Entity(
    primaryKeys = ["norleRelId", "bannerId"],
    foreignKeys =
        [
            ForeignKey(
                entity = NorleRelEntity::class,
                parentColumns = ["norleRelId"],
                childColumns = ["norleRelId"],
            ),
            ForeignKey(
                entity = BannerEntity::class,
                parentColumns = ["bannerId"],
                childColumns = ["bannerId"],
            ),
        ],
    indices = [Index(value = ["bannerId"])],
)
data class NorleRelBannerEntity(@JvmField val referenceId: Long = 0, @JvmField val norleRelId: String, @JvmField val bannerId: String)

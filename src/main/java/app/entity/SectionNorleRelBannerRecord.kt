package app.entity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room resolves this relation through NorleRelBannerEntity as the junction, starting from the
 * banner's bannerId.
 */
data class SectionNorleRelBannerRecord(
    @Embedded @JvmField val banner: BannerEntity,
    @Relation(
        parentColumn = "bannerId",
        entityColumn = "norleRelId",
        associateBy = Junction(NorleRelBannerEntity::class),
    )
    @JvmField val layoutSection: LayoutSectionRecord,
)

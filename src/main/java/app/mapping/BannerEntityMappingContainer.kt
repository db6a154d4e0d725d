package app.mapping

import app.entity.BannerEntity
import app.entity.BannerOverlayEntity
import app.entity.ImageEntity

/**
 * Container for complete BannerEntity mapping with all nested data.
 *
 * This container holds the mapped BannerEntity along with its associated
 * images and overlays.
 *
 * @property banner The mapped BannerEntity
 * @property images All ImageEntities for this banner, grouped by key
 * @property overlays All BannerOverlayEntities for this banner, grouped by key (nullable)
 */
data class BannerEntityMappingContainer(
    val banner: BannerEntity,
    val images: Map<String, List<ImageEntity>>,
    val overlays: Map<String, List<BannerOverlayEntity>>?,
)

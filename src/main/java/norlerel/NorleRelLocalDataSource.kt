/*
 * Holds the DAOs of one database and writes a group's banners to them. For each banner it writes
 * the banner row, its images and its overlays.
 */
package norlerel

import app.catalog.EntityType
import app.mapping.AccessFactory
import app.mapping.ImageDtoMappingContainer
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.BannerDto

class NorleRelLocalDataSource(
    val db: BeatDatabase
) {
    val bannerDao = db.bannerDao()
    val norleRelDao = db.norleRelDao()
    val translationDao = db.translationDao()
    val assetDao = db.assetDao()

    suspend fun persistBanners(banners: List<BannerDto>?, groupId: String) {
        // A null list is passed as an empty list. Banners the mapper returns null for are dropped
        // before replaceAll.
        norleRelDao.replaceAll(banners.orEmpty().mapNotNull(AccessFactory.bannerMapper), groupId)
        // Skipped entirely when banners is null. Otherwise each banner's images are replaced under
        // its own id.
        banners?.forEach { banner ->
            translationDao.replaceItems(
                banner.id,
                EntityType.BANNER,
                AccessFactory.actorListMapper.transform(banner.images, ImageDtoMappingContainer(banner.id, EntityType.BANNER))
            )
            assetDao.refreshContacts(banner.overlays.orEmpty().map { AccessFactory.bannerOverlayMapper(it, banner.id) })
        }
    }

    companion object {
        /**
         * Static forwarder to the instance method, used by the persist functions.
         */
        suspend fun persistBanners(localSource: NorleRelLocalDataSource, banners: List<BannerDto>?, groupId: String) {
            localSource.persistBanners(banners, groupId)
        }
    }
}

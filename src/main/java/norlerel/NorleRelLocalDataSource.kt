package norlerel

import app.catalog.EntityType
import app.mapping.EntityKey
import app.mapping.ListMapper
import app.screen.ListTransformScreen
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
        norleRelDao.replaceAll(ListTransformScreen.invokeWith(ListMapper.tagKeyMapper, ListMapper.tagKeyMapper, banners).toList(), groupId)
        banners?.forEach { banner ->
            translationDao.replaceItems(
                banner.id,
                EntityType.BANNER,
                ListMapper.translationMapper.transform(banner.translations, EntityKey(EntityType.BANNER, banner.id))
            )
            assetDao.saveAll(ListMapper.assetMapper.mapList(banner.assets, banner.id))
        }
    }

    companion object {
        suspend fun persistBanners(localSource: NorleRelLocalDataSource, banners: List<BannerDto>?, groupId: String) {
            localSource.persistBanners(banners, groupId)
        }
    }
}

package norlerel

import app.mapping.ListMapper
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.NorleRelDto

class PersistBannerGroupsFunction(
    private val localSource: NorleRelLocalDataSource,
    private val groups: List<NorleRelDto>
) {
    suspend operator fun invoke() {
        val entitys = ListTransformScreen.invokeWith(ListMapper.seriesKeyMapper, ListMapper.seriesKeyMapper, groups)
        localSource.bannerDao.replaceAll(entitys)
        groups.forEach { group ->
            NorleRelLocalDataSource.persistBanners(localSource, group.banners, group.id)
        }
    }
}

/*
 * Stores several groups: all group rows are saved in one call first, then each group's banners,
 * images and overlays are persisted under that group's id.
 */
package norlerel

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.NorleRelDto

class PersistBannerGroupsFunction(
    private val localSource: NorleRelLocalDataSource,
    private val groups: List<NorleRelDto>
) {
    suspend operator fun invoke() {
        val entitys = groups.map(AccessFactory.norleRelMapper)
        localSource.bannerDao.saveBannerGroups(entitys)
        groups.forEach { group ->
            NorleRelLocalDataSource.persistBanners(localSource, group.banners, group.id)
        }
    }
}

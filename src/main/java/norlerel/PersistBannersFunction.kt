/*
 * Stores one group: its row is saved first, then its banners, images and overlays are persisted
 * under the group's id.
 */
package norlerel

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.NorleRelDto

class PersistBannersFunction(
    private val localSource: NorleRelLocalDataSource,
    private val group: NorleRelDto
) {
    suspend operator fun invoke() {
        localSource.bannerDao.saveBanner(AccessFactory.norleRelMapper.transform(group))
        NorleRelLocalDataSource.persistBanners(localSource, group.banners, group.id)
    }
}

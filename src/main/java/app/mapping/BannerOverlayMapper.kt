/*
 * Builds a banner overlay entity from an overlay DTO, attaching the given banner id and passing 0L
 * as the first, unnamed constructor argument.
 */
package app.mapping

import app.entity.BannerOverlayEntity
import no.rensavo.data.common.model.dto.BannerOverlayDto

object BannerOverlayMapper : (BannerOverlayDto, String) -> BannerOverlayEntity {
    override fun invoke(overlay: BannerOverlayDto, bannerId: String): BannerOverlayEntity = BannerOverlayEntity(
        0L,
        bannerId = bannerId,
        overlayType = overlay.type,
        overlayValue = overlay.value,
    )
}

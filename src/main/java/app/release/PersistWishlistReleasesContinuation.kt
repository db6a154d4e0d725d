/*
 * Stores a user's wishlist releases: each DTO is mapped to an entity and inserted under the user
 * id, and the same DTOs are then saved to the session.
 */
package app.release

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

class PersistWishlistReleasesContinuation(
    private val local: ReleaseLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>
) {
    suspend operator fun invoke() {
        local.trackDao.insertReleaseFormats(
            userId,
            ListTransformScreen.mapList(
                AccessFactory.releaseEntityMapper,
                AccessFactory.releaseEntityMapper,
                releases
            )
        )
        local.session.saveReleases(releases)
    }
}

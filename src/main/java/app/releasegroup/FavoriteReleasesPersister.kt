/*
 * Inserts a user's favorite releases through the local DAO's label insert, after mapping them with
 * the shared list mapper. The original DTO list is then saved remotely, but only once the local
 * step returns.
 */
package app.releasegroup

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

class FavoriteReleasesPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {
    suspend operator fun invoke() {
        repository.releaseDao.insertLabels(
            userId = userId,
            entities = ListTransformScreen.mapList(
                AccessFactory.listMapper,
                AccessFactory.listMapper,
                releases,
            ),
        )
        repository.remote.saveReleases(releases = releases)
    }
}

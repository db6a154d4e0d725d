/*
 * Inserts a user's recent releases as release-genre links after mapping them with the shared list
 * mapper. The remote save of the unmapped list follows and only runs if the local insert returns.
 */
package app.releasegroup

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

class RecentReleasesPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {
    suspend operator fun invoke() {
        repository.releaseDao.insertReleaseGenreLinks(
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

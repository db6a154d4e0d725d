/*
 * Stores a user's borrowed releases locally, mapped through the shared list mapper, and then saves
 * the same unmapped list remotely. If the local insert throws, the remote save is never reached.
 */
package app.releasegroup

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

class BorrowedReleasesPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {
    suspend operator fun invoke() {
        repository.releaseDao.insertArtistList(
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

/*
 * Maps a user's finished releases with the shared list mapper and inserts them as release-label
 * links. The original DTO list is then saved remotely, in that order, so a failed local insert
 * stops the remote save.
 */
package app.releasegroup

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

class FinishedReleasesPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {
    suspend operator fun invoke() {
        repository.releaseDao.insertReleaseLabelLinks(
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

/*
 * Saves a user's purchased releases first as mapped local entries, using the shared list mapper,
 * and then sends the raw DTO list to the remote source. An exception in the local step prevents
 * the remote save.
 */
package app.releasegroup

import app.mapping.AccessFactory
import app.screen.ListTransformScreen
import no.rensavo.data.common.model.dto.ReleaseDto

class PurchasedReleasesPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val releases: List<ReleaseDto>,
) {
    suspend operator fun invoke() {
        repository.releaseDao.insertReleaseEntries(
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

/*
 * Stores reviewed releases in two steps: mapped track-list rows under groupId through releaseDao,
 * then the releases themselves through the ReleaseLocalDataSource held as remote.
 */
package app.releasegroup

import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.ReleaseDto

class PersistReviewedReleasesContinuation(
    val dataSource: ReleaseGroupLocalDataSource,
    val groupId: String,
    val releases: List<ReleaseDto>
) {
    suspend operator fun invoke() {
        dataSource.releaseDao.insertTrackList(groupId, AccessFactory.listMapper.map(releases))
        dataSource.remote.saveReleases(releases)
    }

}

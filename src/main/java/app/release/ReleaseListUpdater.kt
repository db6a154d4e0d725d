/*
 * Marks one release finished for a user by inserting a single FinishedReleaseEntity through the
 * DAO's batch insert on the group data source.
 */
package app.release

import app.entity.FinishedReleaseEntity
import app.releasegroup.ReleaseGroupLocalDataSource

internal class ReleaseListUpdater {
    suspend operator fun invoke(
        userId: String,
        releaseId: String,
        source: ReleaseGroupLocalDataSource,
    ) {
        source.releaseDao.insertFinishedReleases(
            listOf(
                FinishedReleaseEntity(
                    releaseId = releaseId,
                    userId = userId
                )
            )
        )
    }
}

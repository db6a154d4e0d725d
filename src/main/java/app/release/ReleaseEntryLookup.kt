/*
 * Asks the release DAO to update the release group for the given user and release.
 */
package app.release

import app.releasegroup.ReleaseGroupLocalDataSource

internal class ReleaseEntryLookup {
    suspend fun invoke(
        userId: String,
        releaseId: String,
        source: ReleaseGroupLocalDataSource,
    ) {
        source.releaseDao.updateReleaseGroup(userId, releaseId)
    }
}

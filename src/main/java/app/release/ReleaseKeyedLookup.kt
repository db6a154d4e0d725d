/*
 * Queries the DAO's getReleaseIdsByNorleRel, passing the release id as the group id along with the
 * user id.
 */
package app.release

import app.releasegroup.ReleaseGroupLocalDataSource

internal class ReleaseKeyedLookup {
    suspend fun invoke(
        userId: String,
        releaseId: String,
        source: ReleaseGroupLocalDataSource,
    ) {
        source.releaseDao.getReleaseIdsByNorleRel(
            groupId = releaseId,
            userId = userId
        )
    }
}

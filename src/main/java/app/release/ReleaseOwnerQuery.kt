package app.release

import app.releasegroup.ReleaseGroupLocalDataSource

internal class ReleaseOwnerQuery {
    suspend fun invoke(
        userId: String,
        releaseId: String,
        source: ReleaseGroupLocalDataSource,
    ) =
        // Looks up and returns the release status for this user and release.
        source.releaseDao.getReleaseStatus(
            userId = userId,
            releaseId = releaseId
        )
}

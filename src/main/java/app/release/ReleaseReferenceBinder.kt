/*
 * Records a relation between the user and the release by delegating to the group data source's
 * insertUserRelation.
 */
package app.release

import app.releasegroup.ReleaseGroupLocalDataSource

internal class ReleaseReferenceBinder {
    suspend operator fun invoke(
        userId: String,
        releaseId: String,
        source: ReleaseGroupLocalDataSource,
    ) {
        source.insertUserRelation(
            userId = userId,
            releaseId = releaseId
        )
    }
}

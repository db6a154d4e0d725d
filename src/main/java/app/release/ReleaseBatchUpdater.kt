/*
 * Adds one wishlist row linking the given user and release, passing a one-element list to the
 * DAO's batch insert through the group data source.
 */
package app.release

import app.entity.WishlistReleaseEntity
import app.releasegroup.ReleaseGroupLocalDataSource

internal class ReleaseBatchUpdater {
    suspend operator fun invoke(
        userId: String,
        releaseId: String,
        source: ReleaseGroupLocalDataSource,
    ) {
        source.releaseDao.insertWishlistReleases(
            listOf(
                WishlistReleaseEntity(
                    releaseId = releaseId,
                    userId = userId
                )
            )
        )
    }
}

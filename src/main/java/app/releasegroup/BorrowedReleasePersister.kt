/*
 * Writes one user's borrowed flag for a release group by inserting a row, then updating the
 * existing row instead when the insert returns -1.
 */
package app.releasegroup

import app.entity.BorrowedReleaseEntity

class BorrowedReleasePersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val releaseGroupId: String,
    private val isBorrowed: Boolean,
) {
    suspend operator fun invoke() {
        // Only the first returned id is read, and an empty result gives null, which skips the
        // update.
        val resultId: Long? = repository.releaseDao.insertReleaseRows(
            releases = listOf(
                BorrowedReleaseEntity(
                    userId = userId,
                    releaseGroupId = releaseGroupId,
                    isBorrowed = isBorrowed,
                ),
            ),
        ).getOrNull(0)
        // A row id of -1 means the insert did not happen, so update the existing row
        if (resultId != null && resultId == -1L) {
            repository.releaseDao.updateReleaseFlag(
                releaseGroupId = releaseGroupId,
                userId = userId,
                isBorrowed = isBorrowed,
            )
        }
    }
}

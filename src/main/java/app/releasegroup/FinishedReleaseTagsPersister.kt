package app.releasegroup

import app.entity.FinishedReleaseEntity

class FinishedReleaseTagsPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val existingIds: List<String>,
    private val newIds: List<String>,
    private val userId: String,
) {
    /**
     * Example: existing [a,b,c], new [b,d] deletes a and c, then inserts b and d. An empty new
     * list deletes every existing id.
     */
    suspend operator fun invoke() {
        // Drop the ids that are no longer in the new list, then store the new ones
        repository.releaseDao.deleteReleaseGenres(
            releaseGroupIds = existingIds - newIds.toSet(),
            userId = userId,
        )
        repository.releaseDao.insertReleaseTags(
            entities = newIds.map { id ->
                FinishedReleaseEntity(
                    releaseGroupId = id,
                    userId = userId,
                )
            },
        )
    }
}

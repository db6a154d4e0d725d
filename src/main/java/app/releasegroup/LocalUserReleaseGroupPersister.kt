/*
 * Inserts one user relation under a name, passing the label as its release type and the tags as
 * its genres, with no remote step.
 */
package app.releasegroup

class LocalUserReleaseGroupPersister(
    private val repository: ReleaseGroupLocalDataSource,
    private val userId: String,
    private val name: String,
    private val label: String,
    private val tags: List<String>,
) {
    suspend operator fun invoke() {
        repository.releaseGroupDao.insertUserRelation(
            userId = userId,
            name = name,
            releaseType = label,
            genres = tags
        )
    }
}

/*
 * Runs two DAO calls in order: renameRemoteFolder with userId and groupId, then
 * fetchFolderSnapshot with userId.
 */
package app.releasegroup

class RemoveUserReleaseGroupContinuation(
    val dataSource: ReleaseGroupLocalDataSource,
    val userId: String,
    val groupId: String
) {
    suspend operator fun invoke() {
        dataSource.releaseGroupDao.renameRemoteFolder(userId, groupId)
        dataSource.releaseGroupDao.fetchFolderSnapshot(userId)

    }

}

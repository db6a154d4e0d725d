/*
 * Makes three DAO calls in fixed order: removeFilesFromFolder with the release ids, setFileStarred
 * with groupId, then syncAllFolders, the first two keyed by userId.
 */
package app.releasegroup

class PersistUserReleaseGroupDataContinuation(
    val dataSource: ReleaseGroupLocalDataSource,
    val userId: String,
    val releaseIds: List<String>,
    val groupId: String
) {
    suspend operator fun invoke() {
        dataSource.releaseGroupDao.removeFilesFromFolder(userId, releaseIds)
        dataSource.releaseGroupDao.setFileStarred(userId, groupId)
        dataSource.releaseGroupDao.syncAllFolders()
    }


}

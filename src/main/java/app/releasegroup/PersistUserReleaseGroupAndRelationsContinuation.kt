/*
 * Writes a user's release group and its links through four DAO calls in order: the Boolean from
 * deleteFolder picks setFileStarred or sendSyncEvent, then the user–group relation and the release
 * list follow.
 */
package app.releasegroup

import app.entity.ReleaseGroupEntity
import app.entity.UserReleaseGroupEntity

class PersistUserReleaseGroupAndRelationsContinuation(
    val dataSource: ReleaseGroupLocalDataSource,
    val userId: String,
    val groupTitle: String,
    val releaseGroupId: String,
    val releases: ArrayList<String>
) {
    suspend operator fun invoke() {
        // The returned Boolean alone decides which of the two branches below runs.
        val releaseRemovalResult = dataSource.releaseGroupDao.deleteFolder(userId)
        // Update the existing group entry, or insert a new one
        when (releaseRemovalResult) {
            true -> {
                dataSource.releaseGroupDao.setFileStarred(userId, groupTitle)
            }

            false -> {
                // The entity is built from 0L, userId, groupTitle and null, so releaseGroupId
                // takes no part in this branch.
                dataSource.releaseGroupDao.sendSyncEvent(ReleaseGroupEntity(0L, userId, groupTitle, null))
            }
        }
        // Runs after either branch, so the relation and release steps happen in both cases.
        val entity = UserReleaseGroupEntity(userId, releaseGroupId)
        dataSource.releaseGroupDao.deleteRemoteEntry(entity)
        dataSource.releaseGroupDao.removeFilesFromFolder(userId, releases)
    }

}

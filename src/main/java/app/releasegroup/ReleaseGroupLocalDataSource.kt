package app.releasegroup

import app.entity.FavoriteReleaseEntity
import app.entity.FinishedReleaseEntity
import app.entity.PendingRemovalUserGroupReleaseEntity
import app.entity.ReleaseGroupCounts
import app.entity.ReleaseGroupEntity
import app.entity.ReleaseGroupImageRecord
import app.entity.ReleaseGroupReleaseEntity
import app.entity.UserReleaseGroupEntity
import app.entity.WishlistReleaseEntity
import app.release.ReleaseLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto

class ReleaseGroupLocalDataSource(
    val database: BeatDatabase,
    val remote: ReleaseLocalDataSource
) {

    val releaseGroupDao = database.releaseGroupDao()
    val releaseDao = database.releaseDao2()


    suspend fun getReleaseIds(userId: String, groupId: String): Set<String> {
        // Only the first emission is read. No emission or a null one gives an empty set, and
        // duplicate track ids collapse.
        return releaseGroupDao.observeChildFiles(groupId, userId).firstOrNull()?.map { it.releaseId }?.toSet()
            ?: emptySet()
    }

    suspend fun insertUserRelation(userId: String, releaseId: String) {
        // The single relation is wrapped in a list for the batch insert.
        val relations = listOf(FavoriteReleaseEntity(releaseId = releaseId, userId = userId))
        releaseDao.insertFavoriteReleases(relations)
    }


    suspend fun deleteReleaseFromWishlist(releaseId: String, userId: String) = releaseDao.deleteWishlistRelease(releaseId, userId)

    suspend fun deleteReleaseFromFinished(releaseId: String, userId: String) = releaseDao.deleteFinishedRelease(releaseId, userId)

    suspend fun deleteFavoriteStatus(releaseId: String, userId: String) = releaseDao.removeFavoriteRelease(releaseId, userId)

    suspend fun insertWishlistReleases(releases: List<WishlistReleaseEntity>) = releaseDao.insertWishlistReleases(releases)

    suspend fun replaceFinishedUserReleases(releases: List<FinishedReleaseEntity>) = releaseDao.insertFinishedReleases(releases)

    suspend fun insertPendingRemoval(entity: PendingRemovalUserGroupReleaseEntity) = releaseGroupDao.applyRemoteChange(entity)

    /** The pending removal is keyed by release and group; [userId] owns the group. */
    suspend fun deletePendingRemoval(userId: String, releaseId: String, groupId: String) =
        releaseDao.deletePendingRemoval(releaseId, groupId)

    /** Its first value goes to renameRemoteFolder(folderId, …), as UserActionsSynchronizer passes them. */
    suspend fun deleteUserReleaseGroup(groupId: String, userId: String) =
        RemoveUserReleaseGroupContinuation(this, groupId, userId)()

    suspend fun insertUserReleaseGroup(userId: String, releaseGroupId: String, name: String, tracks: List<String>) =
        releaseGroupDao.addFileToFolder(userId, releaseGroupId, name, tracks)

    /** The group stored under the local [oldId] takes the server's id, name and releases. */
    suspend fun replaceLocalUserReleaseGroup(userId: String, group: ReleaseGroupDto, oldId: String) =
        releaseGroupDao.shareFileWithUsers(
            userId,
            ReleaseGroupEntity(releaseGroupId = group.id, name = group.name, description = group.description),
            oldId,
            ArrayList((group.releases ?: emptyList()).map { it.id })
        )

    /** The group's name, or null when no such group is stored. */
    suspend fun getUserReleaseGroupId(groupId: String): String? = releaseGroupDao.getReleaseGroupName(groupId)

    /** The group's releases the user has not marked for removal. */
    suspend fun getReleaseTrackIds(userId: String, groupId: String): List<String> = releaseGroupDao.getKeptReleaseIds(userId, groupId)

    /** The group's releases the user has marked for removal. */
    suspend fun getUserReleaseGroup(userId: String, groupId: String): List<String> = releaseGroupDao.getPendingRemovalIds(userId, groupId)

    suspend fun replaceUserReleaseGroup(groupId: String, releaseIds: List<String>, name: String) =
        PersistUserReleaseGroupDataContinuation(this, groupId, releaseIds, name)()

    suspend fun userReleaseGroupExists(groupId: String): Boolean = releaseGroupDao.userReleaseGroupExists(groupId)

    suspend fun insertReleaseGroupEntry(entry: ReleaseGroupReleaseEntity) = releaseGroupDao.saveFileEntries(arrayListOf(entry))

    /** The user's groups become [release]; each group's releases are stored with it. */
    suspend fun update(user: String, release: List<ReleaseGroupDto>) {
        // The user's user_release_group rows are replaced (updateFolderMembers replaces one group's releases).
        releaseGroupDao.fetchFolderSnapshot(user)
        release.forEach {
            persistReleases(this, it)
            releaseGroupDao.deleteRemoteEntry(UserReleaseGroupEntity(releaseGroupId = it.id, userId = user))
        }
    }

    suspend fun insertReleaseGroup(group: ReleaseGroupDto) = persistReleases(this, group)

    /** Each group's release count, keyed by group id (a group with no releases is missing). */
    @Suppress("UNCHECKED_CAST")
    fun loadUserReleaseGroupCounts(releaseGroupIds: List<String>): Flow<Map<String, ReleaseGroupCounts>> =
        releaseGroupDao.observeReleaseGroupCounts(releaseGroupIds)
            .mapLatest { LoadUserReleaseGroupCountsContinuation(2, null).invoke(it, null) as Map<String, ReleaseGroupCounts> }

    /** The cover images of each group's releases, keyed by group id. */
    @Suppress("UNCHECKED_CAST")
    fun loadUserReleaseGroupsImages(releaseGroupIds: List<String>): Flow<Map<String, List<ReleaseGroupImageRecord>>> =
        releaseGroupDao.observeReleaseGroupImages(releaseGroupIds)
            .mapLatest { LoadUserReleaseGroupsImagesContinuation(2, null).invoke(it, null) as Map<String, List<ReleaseGroupImageRecord>> }


    companion object {
        suspend fun persistReleases(
            dataSource: ReleaseGroupLocalDataSource,
            group: ReleaseGroupDto
        ) {
            val groupEntity = ReleaseGroupEntity(releaseGroupId = group.id, name = group.name, description = group.description)
            dataSource.releaseGroupDao.sendSyncEvent(groupEntity)
            // Null releases are treated as an empty list.
            val releases: List<ReleaseDto> = group.releases ?: emptyList()
            val releaseIds = releases.map { it.id }
            dataSource.releaseGroupDao.removeFilesFromFolder(group.id, releaseIds)
            // The release rows themselves are written by the release store.
            dataSource.remote.saveReleases(releases, null)
        }
    }

}

package app.data.dao

import app.entity.PendingRemovalUserGroupReleaseEntity
import app.entity.ReleaseGroupCounts
import app.entity.ReleaseGroupImageRecord
import app.entity.ReleaseGroupEntity
import app.entity.ReleaseGroupReleaseEntity
import app.entity.UserReleaseGroupEntity
import kotlinx.coroutines.flow.Flow

interface SyncRepository2 {
    fun observeFolder(folderId: String): Flow<List<ReleaseGroupEntity>>
    /**
     * The flow is keyed by user id, while most other operations here are keyed by folder id.
     */
    fun observeFileChanges(userId: String): Flow<List<ReleaseGroupReleaseEntity>>
    suspend fun applyRemoteChange(entity: PendingRemovalUserGroupReleaseEntity)
    suspend fun fetchFolderSnapshot(folderId: String)
    /**
     * The element is nullable, so collectors must handle a null state.
     */
    fun observeFolderState(folderId: String): Flow<ReleaseGroupEntity?>
    fun observeChildFiles(folderId: String, userId: String): Flow<List<ReleaseGroupReleaseEntity>>
    suspend fun refreshFolder(folderId: String)
    suspend fun syncAllFolders()
    suspend fun deleteRemoteEntry(entity: UserReleaseGroupEntity)
    suspend fun deleteFolder(folderId: String)
    /**
     * This takes an ArrayList rather than a List, and the helpers build one with mapTo sized to
     * the input.
     */
    suspend fun saveFileEntries(entries: ArrayList<ReleaseGroupReleaseEntity>)
    suspend fun saveFolderEntries(dtos: List<ReleaseGroupEntity>)
    /**
     * The group's releases become [users] (release ids): updateMembersAsync deletes the group's
     * release_group_release rows first, then saves one entry per id, in that order.
     */
    suspend fun updateFolderMembers(folderId: String, users: List<String>)
    suspend fun renameRemoteFolder(folderId: String, name: String)
    suspend fun sendSyncEvent(dto: ReleaseGroupEntity)
    suspend fun moveFilesToFolder(folderId: String, fileIds: List<String>)
    suspend fun removeFilesFromFolder(folderId: String, fileIds: List<String>)
    /**
     * fileIds is an ArrayList here, while moveFilesToFolder and addFileToFolder take a List.
     */
    suspend fun shareFileWithUsers(
        userId: String,
        dto: ReleaseGroupEntity,
        folderId: String,
        fileIds: ArrayList<String>
    )

    /**
     * The starred value is passed as a String, not a Boolean.
     */
    suspend fun setFileStarred(id: String, value: String)
    suspend fun updateFileEntry(file: ReleaseGroupReleaseEntity)
    suspend fun addFileToFolder(
        userId: String,
        folderId: String,
        name: String,
        fileIds: List<String>
    )

    suspend fun createRemoteFile(
        userId: String,
        folderId: String,
        name: String
    )

    /** SELECT name FROM release_group WHERE release_group_id = ? */
    suspend fun getReleaseGroupName(releaseGroupId: String): String?

    /**
     * SELECT release_id FROM release_group_release WHERE release_group_id = :releaseGroupId AND release_id NOT IN
     * (SELECT release_id FROM pending_removal_user_group_release WHERE user_id = :userId AND user_release_group_id = :releaseGroupId)
     */
    suspend fun getKeptReleaseIds(userId: String, releaseGroupId: String): List<String>

    /** SELECT release_id FROM pending_removal_user_group_release WHERE user_id = ? AND user_release_group_id = ? */
    suspend fun getPendingRemovalIds(userId: String, releaseGroupId: String): List<String>

    /** SELECT EXISTS(SELECT 1 FROM user_release_group WHERE release_group_id = ?) */
    suspend fun userReleaseGroupExists(releaseGroupId: String): Boolean

    /**
     * SELECT release_group.* FROM release_group INNER JOIN user_release_group ON
     * user_release_group.release_group_id = release_group.release_group_id WHERE user_release_group.user_id = ?
     */
    fun observeUserReleaseGroups(userId: String): Flow<List<ReleaseGroupEntity>>

    /**
     * SELECT release_group_id, COUNT(release_id) FROM release_group_release WHERE release_group_id IN (?...)
     * GROUP BY release_group_id (read by GroupEntryQuery)
     */
    fun observeReleaseGroupCounts(releaseGroupIds: List<String>): Flow<List<ReleaseGroupCounts>>

    /**
     * SELECT image.entity_id, image.entity_type, image.width, image.url, release_group_release.release_group_id
     * FROM image INNER JOIN release_group_release ON image.entity_id = release_group_release.release_id
     * WHERE image.entity_type = 'RELEASE' AND release_group_release.release_group_id IN (?...)
     * (read by ImageWithGroupCallable, kind 0)
     */
    fun observeReleaseGroupImages(releaseGroupIds: List<String>): Flow<List<ReleaseGroupImageRecord>>

}

/*
 * Combines ReleaseGroupDaoImpl calls into multi-step changes to release groups and their
 * release_group_release and user_release_group rows. Each step is a separate suspend call made in
 * the order written, and no transaction is opened here around the whole sequence. Deletes come
 * before saves, so the saved rows are not cleared by the delete in the same helper.
 */
@file:JvmName("SyncRepositoryKt")

package app.data.dao

import app.entity.ReleaseGroupEntity
import app.entity.ReleaseGroupReleaseEntity
import app.entity.UserReleaseGroupEntity
import androidx.room.CoroutinesRoom

/**
 * The rows matched by folderId are deleted first, then the given entries are saved. An empty list
 * leaves nothing for that id.
 */
suspend fun saveEntriesAsync(dao: ReleaseGroupDaoImpl, folderId: String, entries: List<ReleaseGroupEntity>) {
        CoroutinesRoom.execute(dao.database, true, DeleteByStringCallable2(dao, folderId))
        dao.saveFolderEntries(entries)
    }

suspend fun updateMembersAsync(dao: ReleaseGroupDaoImpl, folderId: String, memberIds: List<String>) {
        CoroutinesRoom.execute(dao.database, true, ReplaceListOrDeleteCallable(1, dao, folderId))
        // For example, memberIds ["r1","r2"] with folderId "g" gives entries (g,r1) and (g,r2). An
        // empty list leaves the group with no releases after the delete.
        val entries = memberIds.mapTo(ArrayList<ReleaseGroupReleaseEntity>(memberIds.size)) { userId ->
            ReleaseGroupReleaseEntity(releaseGroupId = folderId, releaseId = userId)
        }
        dao.saveFileEntries(entries)
    }

/**
 * This helper makes six DAO calls in a fixed order. The folder-level calls use folderId, while the
 * user link removal and the saved entries use dto.releaseGroupId.
 */
suspend fun moveFilesAsync(dao: ReleaseGroupDaoImpl, userId: String, dto: ReleaseGroupEntity, folderId: String, fileIds: ArrayList<String>) {
        dao.deleteFolder(folderId)
        dao.renameRemoteFolder(folderId, userId)
        dao.moveFilesToFolder(folderId, fileIds)
        dao.sendSyncEvent(dto)
        // The removal and the new entries use dto.releaseGroupId, not the folderId parameter.
        dao.deleteRemoteEntry(UserReleaseGroupEntity(releaseGroupId = dto.releaseGroupId, userId = userId))
        dao.saveFileEntries(
            fileIds.mapTo(ArrayList<ReleaseGroupReleaseEntity>(fileIds.size)) { fileId ->
                ReleaseGroupReleaseEntity(releaseGroupId = dto.releaseGroupId, releaseId = fileId)
            }
        )
    }

/**
 * The user's link to folderId is removed, the group row is sent with the new name, and one entry
 * is added per fileId. Existing release_group_release rows are not deleted first, unlike in
 * updateMembersAsync.
 */
suspend fun renameFolderAsync(dao: ReleaseGroupDaoImpl, userId: String, folderId: String, name: String, fileIds: List<String>) {
        dao.deleteRemoteEntry(UserReleaseGroupEntity(releaseGroupId = folderId, userId = userId))
        dao.sendSyncEvent(ReleaseGroupEntity(0L, folderId, name, null))
        dao.saveFileEntries(
            fileIds.mapTo(ArrayList<ReleaseGroupReleaseEntity>(fileIds.size)) { fileId ->
                ReleaseGroupReleaseEntity(releaseGroupId = folderId, releaseId = fileId)
            }
        )
    }

/*
 * Declares the local store for ActorEntity rows, keyed by folder and item id strings. Methods
 * returning Flow stream reads as the data changes, and the suspend methods write or load once. The
 * helpers in LocalStoreKt combine insertUpload with the update methods to make insert-or-update
 * steps.
 */
package app.data.dao

import app.entity.ActorEntity
import kotlinx.coroutines.flow.Flow

interface LocalStore {
    fun observeFileVersions(folderId: String): Flow<List<ActorEntity>?>
    suspend fun loadItemDetails(folderId: String): ActorEntity?
    suspend fun saveSyncToken(folderId: String)
    fun observeChildren(folderId: String, itemId: String): Flow<List<app.entity.ActorCredit>>
    fun observeItemCount(folderId: String): Flow<List<ActorEntity>>
    fun observeFolderFiles(folderId: String, itemId: String): Flow<List<ActorEntity>>
    fun observeFolderSize(folderId: String): Flow<Long>
    suspend fun replaceLocalItems(items: List<ActorEntity>)
    fun observeItem(folderId: String): Flow<ActorEntity?>
    /**
     * The returned row id is compared with -1 by uploadAllPending and uploadPendingItem; that
     * value sends them to an update instead.
     */
    suspend fun insertUpload(upload: ActorEntity): Long
    /**
     * items and syncToken may be null.
     */
    suspend fun updateUploadProgress(folderId: String, itemId: String, items: String?, syncToken: String?)
    suspend fun updateUploadState(folderId: String, itemId: String, mode: String?)
    suspend fun saveItems(items: List<ActorEntity>)
    suspend fun deleteUpload(upload: ActorEntity)
    suspend fun saveItemsForFolder(items: List<ActorEntity>, folderId: String)
    fun observeItems(folderIds: List<String>): Flow<List<ActorEntity>>
}

/*
 * Declares the remote side for MediaProgressEntity documents, addressed by id strings. It covers
 * reading version and metadata, streaming content as bytes, and a start, sync, finish and commit
 * set of upload calls. Move and copy return a nullable ReleaseTrackProgressRecord.
 */
package app.data.dao

import app.entity.MediaProgressEntity
import app.entity.ReleaseTrackProgressRecord
import kotlinx.coroutines.flow.Flow

interface RemoteDocumentSource {
    fun createDocumentRecord(id: String): MediaProgressEntity
    suspend fun fetchRemoteVersion(id: String): Long?
    suspend fun fetchRemoteMetadata(id: String): String?
    fun openDocumentStream(id: String): Flow<ByteArray>
    suspend fun startDocumentUpload(document: MediaProgressEntity)
    suspend fun syncDocument(document: MediaProgressEntity)
    suspend fun finishDocumentUpload(document: MediaProgressEntity)
    suspend fun deleteRemoteDocument(id: String)
    suspend fun moveRemoteDocument(id: String, targetId: String): ReleaseTrackProgressRecord?
    suspend fun copyRemoteDocument(id: String, targetId: String): ReleaseTrackProgressRecord?
    suspend fun updateRemoteTitle(id: String, title: String)
    /**
     * The helpers in RemoteDocumentSourceKt call finishDocumentUpload, not this method, for their
     * fallback.
     */
    suspend fun commitDocument(document: MediaProgressEntity)
}

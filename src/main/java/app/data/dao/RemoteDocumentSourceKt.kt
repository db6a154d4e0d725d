/*
 * Provides three helpers on MediaProgressDaoImpl that each write a different slice of a
 * MediaProgressEntity. The slices are the local position, the local selector and ratio, and the
 * four remote position fields. Each update runs as its own Room transaction through
 * CoroutinesRoom.execute, and its row count is checked afterwards. finishDocumentUpload is called
 * outside that transaction with the whole document.
 */
@file:JvmName("RemoteDocumentSourceKt")

package app.data.dao

import app.entity.MediaProgressEntity
import androidx.room.CoroutinesRoom

// Each function runs an update and inserts the record when no row was updated.
suspend fun uploadDocumentAsync(dao: MediaProgressDaoImpl, document: MediaProgressEntity) {
        // Only a result of exactly 0 falls through to finishDocumentUpload; any nonzero result skips it.
        if (CoroutinesRoom.execute(
                dao.database,
                true,
                UpdateDownloadInfoCallable(
                    dao,
                    document.localPosition,
                    document.localPositionChangedAt,
                    document.entityId,
                    document.entityType,
                    document.userId
                )
            ) == 0
        ) {
            dao.finishDocumentUpload(document)
        }
    }

suspend fun uploadPageAsync(dao: MediaProgressDaoImpl, document: MediaProgressEntity) {
        // The match here uses entityId and userId only, without entityType, so it can hit rows of
        // any entity type for that id and user.
        if (CoroutinesRoom.execute(
                dao.database,
                true,
                UpdateDownloadAttemptCallable(
                    dao,
                    document.localPositionSelector,
                    document.localPositionRatio,
                    document.localPositionChangedAt,
                    document.entityId,
                    document.userId
                )
            ) == 0
        ) {
            dao.finishDocumentUpload(document)
        }
    }

suspend fun uploadAttachmentAsync(dao: MediaProgressDaoImpl, document: MediaProgressEntity) {
        // All four remote fields are written together, including remotePositionChangedAt, while
        // the local fields are left as they are.
        if (CoroutinesRoom.execute(
                dao.database,
                true,
                ReaderSettingsUpdateCallable(
                    dao,
                    document.remotePosition,
                    document.remotePositionSelector,
                    document.remotePositionRatio,
                    document.remotePositionChangedAt,
                    document.entityId,
                    document.entityType,
                    document.userId
                )
            ) == 0
        ) {
            dao.finishDocumentUpload(document)
        }
    }

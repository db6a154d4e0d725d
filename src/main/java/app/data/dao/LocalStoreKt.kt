/*
 * Builds insert-or-update and replace steps on top of ActorDaoImpl. uploadAllPending and
 * uploadPendingItem both try insertUpload first, but fall back to different updates: state from
 * sortName, or progress from bioSummary and bioContent. saveItemsBatch clears a folder and then
 * writes the new list.
 */
@file:JvmName("LocalStoreKt")

package app.data.dao

import app.entity.ActorEntity
import androidx.room.CoroutinesRoom

// An insert result of -1 means the row already exists, so it is updated instead.
suspend fun uploadAllPending(dao: ActorDaoImpl, uploads: List<ActorEntity>) {
        for (upload in uploads) {
            val rowId = dao.insertUpload(upload)
            if (rowId == -1L) {
                dao.updateUploadState(
                    folderId = upload.actorId,
                    itemId = upload.name,
                    mode = upload.sortName
                )
            }
        }
    }

suspend fun uploadPendingItem(dao: ActorDaoImpl, upload: ActorEntity) {
        val rowId = dao.insertUpload(upload)
        // On a conflict, only the two progress columns are rewritten, not the sort state.
        if (rowId == -1L) {
            dao.updateUploadProgress(
                folderId = upload.actorId,
                itemId = upload.name,
                items = upload.bioSummary,
                syncToken = upload.bioContent
            )
        }
    }

suspend fun saveItemsBatch(dao: ActorDaoImpl, items: List<ActorEntity>, folderId: String) {
        // The delete runs in its own Room transaction and finishes before replaceLocalItems is
        // called, so the new items are never removed by it.
        CoroutinesRoom.execute(dao.database, true, DeleteCallable(folderId, 0, dao))
        dao.replaceLocalItems(items)
    }

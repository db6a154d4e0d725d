package app.progress4

import app.data.dao.RemoteDocumentSource
import app.entity.MediaProgressEntity

/**
 * The user's positions kept on the device (table media_progress, through its DAO): what the player
 * and the reader capture goes into the local columns, what the server reports into the remote ones.
 */
class PublicationManifest(val remoteDocumentSource: RemoteDocumentSource) {

    /** Audio positions: the local position of a track and when it changed. */
    val audioProgressStore = AudioProgressStore()

    inner class AudioProgressStore {
        suspend fun persist(entity: MediaProgressEntity) = remoteDocumentSource.syncDocument(entity)
    }

    /** E-book positions: the local selector and ratio and when they changed. */
    suspend fun persistEbook(entity: MediaProgressEntity) = remoteDocumentSource.startDocumentUpload(entity)
}

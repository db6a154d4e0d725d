/*
 * Refreshes online access, loads all local playback progress, then downloads songs without any id
 * or navigation state.
 */
package app.download.usecase

import app.download.DownloadController
import app.catalog.ResourceType
import app.playback.progress.PlaybackController
import app.reader3.ReaderSyncManager
import common.result.Result
import common.result.firstError

class SongDownloadSyncer(
    val repository: ReaderSyncManager,
    val playbackController: PlaybackController,
    val downloadController: DownloadController
) {
    suspend fun syncSongs(): Result<*> {

        repository.refreshOnlineAccess()

        // Both results are collected in call order and passed to firstError, so a progress failure
        // never prevents the song download.
        val results = listOf(
            playbackController.loadAllProgress(
                ResourceType.LOCAL
            ),
            downloadController.downloadSongs()
        )

        return results.firstError()
    }
}

/*
 * Syncs one item by id: it refreshes access for that id, loads its local progress and downloads
 * the track.
 */
package app.download.usecase

import app.download.DownloadController
import app.catalog.ResourceType
import app.playback.progress.PlaybackController
import app.reader3.ReaderSyncManager
import common.result.Result
import common.result.firstError

class TrackSyncer(
    val repository: ReaderSyncManager,
    val playbackController: PlaybackController,
    val downloadController: DownloadController
) {
    /**
     * The same id drives all three calls, in the same sequence as PlaylistSyncer.syncPlaylist.
     * Both results go to firstError.
     */
    suspend fun syncItem(id: String): Result<*> {

        repository.refreshAccessFor(id)

        val results = listOf(
            playbackController.loadProgress(
                id,
                ResourceType.LOCAL
            ),
            downloadController.downloadTrack(id)
        )

        return results.firstError()
    }
}

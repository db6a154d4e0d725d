/*
 * Syncs one playlist by id: it refreshes that id's access, loads local progress for the id and
 * downloads the playlist, then reduces both results with firstError.
 */
package app.download.usecase

import app.download.DownloadController
import app.catalog.ResourceType
import app.playback.progress.PlaybackController
import app.reader3.ReaderSyncManager
import common.result.Result
import common.result.firstError

class PlaylistSyncer(
    val repository: ReaderSyncManager,
    val playbackController: PlaybackController,
    val downloadController: DownloadController
) {
    /** The current release's access, as [syncPlaylist] refreshes one release's first. */
    suspend fun sync() = repository.refreshOnlineAccess()

    /**
     * Unlike sync, this refreshes access only for playlistId, and it does so before progress or
     * download work starts.
     */
    suspend fun syncPlaylist(playlistId: String): Result<*> {

        repository.refreshAccessFor(playlistId)

        // Progress loading completes before downloadPlaylist is called, and a failed progress
        // result does not skip the download.
        val results = listOf(
            playbackController.loadProgress(
                playlistId,
                ResourceType.LOCAL
            ),
            downloadController.downloadPlaylist(playlistId)
        )

        return results.firstError()
    }
}

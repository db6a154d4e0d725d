/*
 * Refreshes online access, then loads all local playback progress and downloads an album for the
 * first navigation state the session holder emits. Both results are handed together to firstError.
 */
package app.download.usecase

import app.download.DownloadController
import app.catalog.ResourceType
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackController
import app.reader3.ReaderSyncManager
import common.result.Result
import common.result.firstError
import kotlinx.coroutines.flow.first

class AlbumSyncer(
    val repository: ReaderSyncManager,
    val playbackController: PlaybackController,
    val downloadController: DownloadController,
    val provider: SessionNavigationHolder
) {
    suspend fun syncPlaylists(): Result<*> {

        repository.refreshOnlineAccess()

        // listOf evaluates its arguments in order, so progress loading finishes before the
        // download starts. The download runs whatever the progress result holds, and first()
        // suspends until the flow emits.
        val results = listOf(
            playbackController.loadAllProgress(
                ResourceType.LOCAL
            ),
            downloadController.downloadAlbum(
                provider.createNavigationState().first()
            )
        )

        return results.firstError()
    }
}

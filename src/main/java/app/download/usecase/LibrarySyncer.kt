/*
 * Refreshes online access, then loads all local playback progress and downloads the library for
 * the first emitted navigation state. Both results are reduced through firstError.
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

class LibrarySyncer(
    val repository: ReaderSyncManager,
    val playbackController: PlaybackController,
    val downloadController: DownloadController,
    val provider: SessionNavigationHolder
) {
    suspend fun syncLibrary(): Result<*> {

        // The returned value is discarded; if this throws, neither later step runs.
        repository.refreshOnlineAccess()

        // Both calls run in order and both always run, since each is evaluated before firstError
        // sees either result.
        val results = listOf(
            playbackController.loadAllProgress(
                ResourceType.LOCAL
            ),
            downloadController.downloadLibrary(
                provider.createNavigationState().first()
            )
        )

        return results.firstError()
    }
}

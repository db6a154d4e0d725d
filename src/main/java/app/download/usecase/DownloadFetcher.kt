package app.download.usecase

import app.download.DownloadController
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first

class DownloadFetcher(
    val downloadController: DownloadController,
    val provider: SessionNavigationHolder
) {

    suspend fun fetchTrack(): Result<*> {
        // first() suspends until the flow emits, ignores later values, and throws if the flow
        // completes empty.
        val trackId = provider.createNavigationState().first()
        return downloadController.downloadItem(trackId)
    }
}

package app.download.usecase

import app.download.DownloadController
import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.first

class DownloadFetcher(
    val downloadController: DownloadController,
    val provider: SessionNavigationHolder
) {

    /** The size in bytes of the current user's downloaded releases; null without a user. */
    suspend fun fetchTrack(): Long? {
        // first() suspends until the flow emits, ignores later values, and throws if the flow
        // completes empty.
        val userId = provider.createNavigationState().first() ?: return null
        return downloadController.getDownloadItem(userId) as Long?
    }
}

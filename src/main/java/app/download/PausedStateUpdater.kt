package app.download

import app.catalog.DownloadCallback
import app.catalog.DownloadStatus2

// Marks a paused download as PAUSED in the repository.
class PausedStateUpdater(
    private val owner: PersistentDownloadQueue,
    private val track: DownloadCallback
) {
    /**
     * This suspends, so callers must run it inside a coroutine.
     */
    suspend operator fun invoke() {
        owner.repository.saveStatus(track, DownloadStatus2.PAUSED)
    }
}

/*
 * Starts playback of an item in a release and passes the controller's result back unchanged.
 */
package bookmark

import app.playback.progress.PlaybackController
import app.reader3.ReaderSyncManager
import common.result.Result

internal class SyncPlaybackUseCase(
    private val playbackController: PlaybackController,
    private val readerSyncManager: ReaderSyncManager,
) {

    internal suspend operator fun invoke(
        releaseId: String,
        itemId: String,
    ): Result<Unit> {
        val success = playbackController.play(releaseId, itemId)
        // The reader's access flag is cleared only when play succeeds.
        if (success is Result.Success) readerSyncManager.updateAccessFlag(false)
        return success
    }
}

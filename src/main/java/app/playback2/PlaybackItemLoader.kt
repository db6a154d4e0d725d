package app.playback2

import app.catalog.PlaybackItemType
import app.playback.progress.PlaybackController
import app.playback.PlaybackTrigger
import app.reader3.BookSyncState
import common.result.Result

internal class PlaybackItemLoader(
  private val playbackController: PlaybackController,
  private val loadingState: BookSyncState,
) {

  /**
   * Calls releaseState(false) only when the load succeeds, so a failed load leaves loading state
   * untouched.
   */
  suspend fun releaseItem(itemId: String, trigger: PlaybackTrigger): Result<Unit> =
    playbackController.load(itemId, trigger, PlaybackItemType.RELEASE)
      .onSuccess { loadingState.releaseState(false) }
}

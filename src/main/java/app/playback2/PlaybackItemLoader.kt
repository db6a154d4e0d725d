package app.playback2

import app.catalog.PlaybackItemType
import app.playback.progress.PlaybackController
import app.playback.PlaybackTrigger
import app.reader3.ReaderCallbacks
import common.result.Result
import common.result.onSuccess

internal class PlaybackItemLoader(
  private val playbackController: PlaybackController,
  private val loadingState: ReaderCallbacks,
) {

  /**
   * Hides the reader (setVisible(false)) only when the load succeeds, so a failed load leaves it
   * as it was.
   */
  suspend fun releaseItem(itemId: String, trigger: PlaybackTrigger): Result<Unit> =
    playbackController.load(itemId, trigger, PlaybackItemType.RELEASE)
      .onSuccess { loadingState.setVisible(false) }
}

/*
 * Loads the view model's release for playback with the book screen trigger; an error result goes
 * to handleDownloadError tagged RELEASE, and success needs no further step.
 */
package release.details

import app.playback.PlaybackTrigger
import common.result.Result
import app.catalog.PlaybackItemType as ReleaseItemType

internal class ToggleOrPlayJob(private val viewModel: ReleaseDetailsViewModel) : suspend () -> Unit {

  override suspend fun invoke() {
    val result = viewModel.playbackItemLoader.releaseItem(viewModel.releaseId, PlaybackTrigger.BOOK_SCREEN)
    if (result is Result.Error) viewModel.handleDownloadError(result.error, ReleaseItemType.RELEASE)
  }
}

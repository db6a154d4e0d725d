/*
 * Loads the release's preview through the playback controller with the book screen trigger; an
 * error result goes to handleDownloadError tagged RELEASE_PREVIEW, and success is silent.
 */
package release.details

import app.catalog.PlaybackItemType
import common.result.Result
import app.playback.PlaybackTrigger

internal class TogglePreviewJob(private val viewModel: ReleaseDetailsViewModel) : suspend () -> Unit {

  override suspend fun invoke() {
    val result = viewModel.playbackController.load(viewModel.releaseId, PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE_PREVIEW)
    if (result is Result.Error) viewModel.handleDownloadError(result.error, PlaybackItemType.RELEASE_PREVIEW)
  }
}

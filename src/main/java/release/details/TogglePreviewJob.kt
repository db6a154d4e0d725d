package release.details

import app.catalog.PlaybackItemType
import common.result.Result
import app.playback.PlaybackTrigger

class TogglePreviewJob(private val viewModel: ReleaseDetailsViewModel) : suspend () -> Unit {

  override suspend fun invoke() {
    val result = viewModel.connectivityMonitor.executeSuspend(viewModel.releaseId, PlaybackTrigger.BOOK_SCREEN)
    // Success needs no handling here. Errors are reported as RELEASE_PREVIEW, unlike full
    // playback.
    if (result is Result.Error) ReleaseDetailsViewModel.handleAction(viewModel, result.error, PlaybackItemType.RELEASE_PREVIEW)
  }
}

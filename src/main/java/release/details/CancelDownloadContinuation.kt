package release.details

import app.catalog.PlaybackItemType
import common.result.Result

/**
 * Success needs no follow-up; errors go to handleAction as RELEASE.
 */
internal suspend fun ReleaseDetailsViewModel.cancelDownload() = when(val result = downloadRepository.cancelDownload(releaseId)) {
    is Result.Success -> { }
    is Result.Error -> handleAction(result.error, PlaybackItemType.RELEASE)
}

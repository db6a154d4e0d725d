package release.details

import app.catalog.PlaybackItemType
import common.result.Result

/**
 * Success needs no follow-up; errors go to handleDownloadError as RELEASE.
 */
internal suspend fun ReleaseDetailsViewModel.cancelDownload() = when(val result = downloadRepository.cancelAndRemoveDownload(releaseId)) {
    is Result.Success -> { }
    is Result.Error -> handleDownloadError(result.error, PlaybackItemType.RELEASE)
}

package release.details

import androidx.lifecycle.viewModelScope
import app.catalog.PlaybackItemType
import common.result.Result
import kotlinx.coroutines.launch

internal fun ReleaseDetailsViewModel.removeDownload() {
    viewModelScope.launch {
        val result = downloadRepository.removeDownload(releaseId)
        // Only a failed removal is passed to handleDownloadError, tagged as a release item.
        if (result is Result.Error) {
            handleDownloadError(result.error, PlaybackItemType.RELEASE)
        }
    }
}

package release.details

import androidx.lifecycle.viewModelScope
import app.catalog.PlaybackItemType
import common.result.Result
import kotlinx.coroutines.launch

fun ReleaseDetailsViewModel.removeDownload() {
    viewModelScope.launch {
        val result = downloadRepository.remove(releaseId)
        // Only a failed removal is passed to handleAction, tagged as a release item.
        if (result is Result.Error) {
            handleAction(result.error, PlaybackItemType.RELEASE)
        }
    }
}

/*
 * Calls syncPlaylist for the view model's release while isPlayingLiveData is true, passing an
 * Error result's error to handleAction.
 */
package release.finish

import common.result.Result

class RemoveDownloadedReleaseJob(
    private val viewModel: ReleaseFinishViewModel
) {

    suspend fun run() {
        try {
            viewModel.isPlayingLiveData.postValue(true)
            val result = viewModel.releaseSummaryRepository.syncPlaylist(viewModel.releaseId)
            if (result is Result.Error) {
                viewModel.handleAction(result.error)
            }
        } finally {
            // Resetting in finally means an exception cannot leave the flag set.
            viewModel.isPlayingLiveData.postValue(false)
        }
    }
}

/*
 * Stores a rating and comment for the view model's release, keeping isReadyLiveData true meanwhile
 * and passing an Error result to handleError.
 */
package release.finish

import common.result.Result

class RateReleaseJob(
    private val viewModel: ReleaseFinishViewModel,
    private val rating: Int,
    private val comment: String
) {

    suspend fun run() {
        try {
            viewModel.isReadyLiveData.postValue(true)
            val result = viewModel.playlistRepository.resolveAndStore(rating, comment, viewModel.releaseId)
            if (result is Result.Error) {
                viewModel.handleError(result.error)
            }
        } finally {
            // This is in finally, so the flag resets even when the call throws or the coroutine is
            // cancelled.
            viewModel.isReadyLiveData.postValue(false)
        }
    }
}

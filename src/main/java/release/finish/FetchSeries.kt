/*
 * Loads series for the release's stored state, with the error flag raised for the duration.
 */
package release.finish

import common.result.Result

suspend fun ReleaseFinishViewModel.fetchSeries() {
    try {
        hasErrorLiveData.postValue(true)
        val releaseState = userPreferences.value.fetchReleaseState(releaseId)
        // With no stored state nothing is loaded, but the flag is still cleared in finally.
        if (releaseState != null) {
            val result = ratingRepository.playbackController.loadSeries(releaseState)
            if (result is Result.Error) handleError(result.error)
        }
    } finally {
        hasErrorLiveData.postValue(false)
    }
}

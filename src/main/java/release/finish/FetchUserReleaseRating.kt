/*
 * Fetches an id for the release from the download repository, raising the loading flag and
 * reporting errors.
 */
package release.finish

import common.result.Result

suspend fun ReleaseFinishViewModel.fetchUserReleaseRating() {
    try {
        isLoadingLiveData.postValue(true)
        val result = downloadRepository.fetchId(releaseId)
        if (result is Result.Error) handleError(result.error)
    } finally {
        isLoadingLiveData.postValue(false)
    }
}

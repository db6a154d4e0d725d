/*
 * Raises the refreshing flag while syncing the release's last position; an error result goes to
 * handleError.
 */
package release.finish

import common.result.Result

suspend fun ReleaseFinishViewModel.fetchNextReleaseAvailability() {
    try {
        isRefreshingLiveData.postValue(true)
        val result = seriesRepository.syncLastPosition(releaseId)
        if (result is Result.Error) handleError(result.error)
    } finally {
        // Runs even if the sync throws, so the flag never stays set.
        isRefreshingLiveData.postValue(false)
    }
}

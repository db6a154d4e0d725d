/*
 * Raises the saving flag while syncing the release's preference, passing any error result to
 * handleError.
 */
package release.finish

import common.result.Result

suspend fun ReleaseFinishViewModel.fetchRecommendedReleases() {
    try {
        isSavingLiveData.postValue(true)
        val result = releaseDetailsRepository.syncPreference(releaseId)
        if (result is Result.Error) handleError(result.error)
    } finally {
        // Cleared in finally, so a thrown exception still resets the flag.
        isSavingLiveData.postValue(false)
    }
}

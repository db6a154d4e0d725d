/*
 * Fetches features for releaseId with isAvailable true meanwhile; errors go to handleError,
 * success needs nothing.
 */
package release.details

import common.result.Result

internal suspend fun ReleaseDetailsViewModel.fetchReleaseFeatures(releaseId: String) {
    isAvailable.postValue(true)
    try {
        when(val result = reviewRepository.fetchFeatures(releaseId)) {
            is Result.Success -> { }
            is Result.Error -> handleError(result.error)
        }
    } finally {
        // In finally, so a throw or cancellation still clears it.
        isAvailable.postValue(false)
    }
}

/*
 * Loads the release through purchaseRepository while isDownloading is true. Success needs no
 * follow-up; a NotAvailableError posts a remotely fetched release id on shareEvent, and other
 * errors go to handleError.
 */
package release.details

import app.browse.ActorLoadResult
import app.error.NotAvailableError
import app.release.ReleaseRepositoryImpl
import common.result.Result

internal suspend fun ReleaseDetailsViewModel.fetchReleaseCompoundData(releaseId: String) {
    isDownloading.postValue(true)
    try {
        when(val result = purchaseRepository.getRelease(releaseId)) {
            is Result.Success -> { }
            is Result.Error -> {
                val error = result.error
                when(error) {
                    is NotAvailableError -> {
                        // Asks the remote API for a release id based on the unavailable one and
                        // posts it as ActorLoadResult.Success.
                        val notAvailableReleaseId = (releaseLookup.retrieveLocal as ReleaseRepositoryImpl).dataStore.api.remoteFetchReleaseId(releaseId)
                        shareEvent.postValue(ActorLoadResult.Success(notAvailableReleaseId))
                    }
                    else -> handleError(error)
                }
            }
        }
    } finally {
        // Runs even when the fetch, error handling or coroutine is cancelled, so the flag never
        // stays true.
        isDownloading.postValue(false)
    }
}

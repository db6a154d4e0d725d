/*
 * Fetches progress for the view model's releaseId while isShared is true; success triggers
 * access.annotationsState, and errors are ignored.
 */
package release.details

import common.result.Result

internal suspend fun ReleaseDetailsViewModel.fetchReleaseProgress() {
    isShared.postValue(true)
    try {
        when(val result = customerRepository.fetchProgress(releaseId)) {
            is Result.Success -> {
                access.annotationsState()
            }
            is Result.Error -> { }
        }
    } finally {
        isShared.postValue(false)
    }
}

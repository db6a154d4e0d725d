/*
 * Loads profiles through the repository with the busy flag raised, and on failure goes home or
 * reports the error depending on the entry point.
 */
package profile.manage

import app.base.BaseViewModel2
import common.result.Result
import manage.ManageProfileEntryPoint as ManageProfilesEntryPoint

internal suspend fun ManageProfilesViewModel.fetchProfiles() {
    val busyState = _busy
    try {
        busyState.postValue(true)
        when (val result = profileRepositoryHolder.fetchProfiles()) {

            is Result.Error -> {
                // Outside of settings a failed load sends the user home instead of showing the error
                when (entryPoint) {
                    ManageProfilesEntryPoint.ROOT,
                    ManageProfilesEntryPoint.LOGIN -> BaseViewModel2.runSuspend {
                        navigateToHome()
                    }

                    ManageProfilesEntryPoint.SETTINGS -> handleError(result.error)
                }
            }

            is Result.Success -> {}
        }
    } finally {
        // Lowered in finally, so the busy flag clears even when the fetch throws or the coroutine
        // is cancelled.
        busyState.postValue(false)
    }
}

package profile.manage

import app.coroutines.runSuspending
import common.result.Result

/**
 * Sets busy while loading; finally clears it even on error or cancellation.
 */
internal suspend fun ManageProfilesViewModel.fetchProfiles() {
    val busyState = _busy
    try {
        // postValue allows calls from background threads.
        busyState.postValue(true)
        when (val result = preferences.execute()) {

            is Result.Error -> {
                // Outside of settings a failed load sends the user home instead of showing the error
                when (entryPoint) {
                    ManageProfilesEntryPoint.ROOT,
                    ManageProfilesEntryPoint.LOGIN -> runSuspending {
                        navigateToHome()
                    }

                    ManageProfilesEntryPoint.SETTINGS -> handleError(result.error)
                }
            }

            is Result.Success -> {}
        }
    } finally {
        busyState.postValue(false)
    }
}

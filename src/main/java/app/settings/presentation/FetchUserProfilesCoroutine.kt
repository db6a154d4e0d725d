/*
 * Fetches profiles while the releases-size-loading flag is raised and sends errors to handleError.
 * The flag is cleared in finally, even on cancellation.
 */
package app.settings.presentation

import common.result.Result

internal suspend fun SettingsViewModel.fetchUserProfiles() {
    val isReleasesSizeLoading = isReleasesSizeLoading
    try {
        isReleasesSizeLoading.postValue(true)
        val deferredProfiles = profileRepository.fetchProfiles()

        if (deferredProfiles is Result.Error) {
            handleError(deferredProfiles.error)
        }
    } finally {
        isReleasesSizeLoading.postValue(false)
    }
}

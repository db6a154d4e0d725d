/*
 * Fetches profile features while the settings-updating flag is raised, passing any error to
 * handleError; a successful result is not used.
 */
package app.settings.presentation

import common.result.Result

internal suspend fun SettingsViewModel.fetchUserFeatures() {
    val isSettingsUpdating = isSettingsUpdating
    try {
        isSettingsUpdating.postValue(true)
        val result = profileRepository.fetchFeatures()

        if (result is Result.Error) {
            handleError(result.error)
        }
    } finally {
        isSettingsUpdating.postValue(false)
    }
}

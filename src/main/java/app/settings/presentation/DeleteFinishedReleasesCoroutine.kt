/*
 * Syncs playlists while the switching-profile flag is raised; on success it posts the deleted
 * event and refreshes the downloaded size, and errors go to handleError.
 */
package app.settings.presentation

import app.livedata.postUnit
import common.result.Result

internal suspend fun SettingsViewModel.deleteFinishedDownloadedReleases() {
    val isSwitchingProfile = isSwitchingProfile
    try {
        isSwitchingProfile.postValue(true)
        when (val result = albumSyncer.syncPlaylists()) {
            is Result.Success<*> -> {
                deletedEvent.postUnit()
                updateDownloadedReleasesSize()
            }

            is Result.Error -> handleError(result.error)
        }
    } finally {
        // Kept in finally so the flag clears after an error or cancellation.
        isSwitchingProfile.postValue(false)
    }
}

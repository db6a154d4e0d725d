/*
 * Tracks a profile deletion event and deletes the named profile. If that succeeds, it reloads
 * tracking ids for the current user. It then asks the download controller for the same profile and
 * passes both results, in order, to firstError.
 */
package app.user.profile

import app.action.EventTracker
import app.action.UserAction
import app.download.DownloadController
import app.user.profile.ProfileRepositoryHolder as UserAvatarRepository
import common.result.Result
import common.result.firstError
import kotlinx.coroutines.flow.first

class DownloadProfileUseCase(
    private val profileRepository: UserAvatarRepository,
    private val profileDataSource: CurrentUserRepository,
    private val downloadController: DownloadController,
    private val profileSettingsRepository: UserProfileSettingsRepository,
    private val eventTracker: EventTracker,
) {
    suspend fun loadAndDownloadProfile(profileName: String): Result<*> {
        eventTracker.track(UserAction.DeleteProfile(profileName))
        return firstError(
            buildList {
                val result = profileRepository.deleteProfile(profileName)
                if (result is Result.Success) {
                    // The user id is read only after a successful delete, and first() suspends
                    // until the flow emits.
                    val currentUserId = profileDataSource.currentUserId.first()
                    profileSettingsRepository.loadUserTrackingIds(currentUserId)
                }
                add(result)
                // This runs even when the deletion failed, so its result is always the second list
                // entry.
                add(downloadController.downloadProfile(profileName))
            },
        )
    }
}

/*
 * Creates a profile through the avatar repository and, on success, reloads tracking ids for the
 * user who was current before the call. The creation event is tracked first, whatever the outcome.
 */
package app.user.profile

import app.action.EventTracker
import app.action.UserAction
import app.userprofile.UserAvatarRepository
import common.result.Result
import kotlinx.coroutines.flow.first

class ProfileSyncer(
    private val profileRepository: UserAvatarRepository,
    private val profileDataSource: CurrentUserRepository,
    private val profileSettingsRepository: UserProfileSettingsRepository,
    private val eventTracker: EventTracker,
) {
    suspend fun syncProfile(
        profileName: String,
        password: String?,
        isKidProfile: Boolean,
    ): Result<Unit> {
        eventTracker.track(UserAction.CreateProfile(isKidProfile))
        // The id is read before creating, so a later change of current user does not affect which
        // ids are reloaded.
        val currentUserId = profileDataSource.currentUserId.first()
        val result =
            profileRepository.createProfile(profileName, password, isKidProfile)
        if (result is Result.Success) {
            profileSettingsRepository.loadUserTrackingIds(currentUserId)
        }
        return result
    }
}

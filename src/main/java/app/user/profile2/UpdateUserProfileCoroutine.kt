/*
 * Tracks a profile update, saves the name with the overriding or current avatar, then exits on
 * success or handles the error.
 */
package app.user.profile2

import app.action.UserAction
import app.base.BaseViewModel2
import common.result.Result

internal suspend fun EditUserProfileViewModel.updateUserProfileCoroutine(name: String) {
    try {
        isSaving.postValue(true)

        eventTracker.track(UserAction.UpdateProfile(userId))

        val def = profileRepository.updateProfile(
            userId,
            name,
            avatarOverride.value ?: avatarId.value
        )

        when (def) {
            // Back to where the profile was opened from.
            is Result.Success -> BaseViewModel2.runSuspend { router.exit() }

            is Result.Error -> handleError(def.error)
        }
    } finally {
        // Cleared in finally, so the saving flag resets even if the update throws.
        isSaving.postValue(false)
    }
}

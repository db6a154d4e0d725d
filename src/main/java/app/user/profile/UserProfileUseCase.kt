/*
 * Holds an avatar repository and an event tracker and declares no behaviour.
 */
package app.user.profile

import app.action.EventTracker
import app.userprofile.UserAvatarRepository

class UserProfileUseCase(
    val repository: UserAvatarRepository,
    val eventTracker: EventTracker
)

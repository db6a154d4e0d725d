/*
 * Bundles an avatar repository and an event tracker; no behavior.
 */
package app.user.profile

import app.action.EventTracker
import app.userprofile.UserAvatarRepository

class UserProfileTrackerHolder(
    val profileRepository: UserAvatarRepository,
    val eventTracker: EventTracker,
)

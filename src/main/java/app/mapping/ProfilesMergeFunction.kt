/*
 * Turns stored profiles into display rows. A row is active when its userId equals the current id.
 * The constructor can swap in another row builder; by default it uses the companion's mapping.
 */
package app.mapping

import app.catalog.UserProfile
import app.profile.ui.ProfileViewData

/**
 * Maps the profile list to its rows; the row of [currentUserId] is the active one.
 */
class ProfilesMergeFunction(
    private val mapper: (UserProfile, String?) -> ProfileViewData = ::toViewData
) : (List<UserProfile>, String?) -> List<ProfileViewData> {

    /**
     * Rows follow the input list one to one, in the same order.
     */
    override fun invoke(profiles: List<UserProfile>, currentUserId: String?): List<ProfileViewData> =
        profiles.map { mapper(it, currentUserId) }

    private companion object {
        fun toViewData(profile: UserProfile, currentUserId: String?) = ProfileViewData(
            userId = profile.userId,
            username = profile.username,
            isActive = profile.userId == currentUserId,
            profileType = profile.profileType,
            avatar = profile.avatar,
            email = profile.email,
            msisdn = profile.msisdn
        )
    }
}

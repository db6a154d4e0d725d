package app.userprofile

import app.catalog.EntityType
import app.catalog.UserProfile
import app.mapping.toUserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class LoadUserProfilesSuspend(private val repository: UserAvatarRepository) {

    /**
     * combine waits for both flows to emit once before the first list. After that it re-emits on
     * any change.
     */
    suspend operator fun invoke(collector: FlowCollector<List<UserProfile>>, userId: String) {
        
        val localProfiles = repository.context.userProfileDao.observeProfile(userId)

        // Keyed by id so each profile can look up its avatar in one map.
        val localAvatars = repository.context.avatarDao.observeAvatars(EntityType.AVATAR, userId)
                .mapLatest { avatars -> avatars.associateBy { it.id } }

        // Re-emits the profiles whenever either the profiles or the avatars change
        collector.emitAll(combine(localProfiles, localAvatars) { profiles, avatars ->
            profiles.map { it.toUserProfile(avatars) }
        })
    }
}

/*
 * Streams the group members for userId, each paired with its avatar images, to the collector.
 * Profiles and avatar images come from two DAO flows. combine emits nothing until both have
 * emitted once, then maps every profile against the latest id-to-images map.
 */
package app.userprofile

import app.catalog.EntityType
import app.catalog.UserProfile
import app.entity.ImageEntity
import app.entity.UserProfileEntity
import kotlinx.coroutines.flow.Flow
import app.mapping.toUserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest

class LoadUserProfilesSuspend(private val repository: UserAvatarRepository) {

    suspend operator fun invoke(collector: FlowCollector<List<UserProfile>>, userId: String) {
        
        @Suppress("UNCHECKED_CAST")
        val localProfiles = repository.context.userProfileDao.observeGroupMembers(userId) as Flow<List<UserProfileEntity>>

        // Avatar images are read for EntityType.AVATAR under userId and grouped by entityId,
        // giving one list per avatar.
        @Suppress("UNCHECKED_CAST")
        val localAvatars = (repository.context.avatarDao.restoreByKey(EntityType.AVATAR, userId) as Flow<List<ImageEntity>>)
                .mapLatest { avatars -> avatars.groupBy { it.entityId } }

        // Re-emits the profiles whenever either the profiles or the avatars change
        collector.emitAll(combine(localProfiles, localAvatars) { profiles, avatars ->
            profiles.map { it.toUserProfile(avatars) }
        })
    }
}

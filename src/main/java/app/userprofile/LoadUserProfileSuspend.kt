/*
 * Streams one stored profile entity to the collector as UserProfile values. A null entity yields a
 * single null. An entity without an avatar id is mapped once with no images. Otherwise the avatar
 * images from the DAO are grouped, and ProfileFlow re-maps the profile each time they change.
 */
package app.userprofile

import app.catalog.EntityType
import app.catalog.UserProfile
import app.entity.ImageEntity
import app.entity.UserProfileEntity
import app.mapping.toUserProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class LoadUserProfileSuspend(private val repository: UserAvatarRepository,
                              private val userId: String) {

    suspend operator fun invoke(collector: FlowCollector<UserProfile?>, userProfile: UserProfileEntity?) {
        
        // This producer emits on whenever the avatar Changes
        val emitUserProfile: Flow<UserProfile?> =
            if (userProfile == null) flowOf(null)
            else { userProfile.avatarId?.let { avatarId ->
                        @Suppress("UNCHECKED_CAST")
                        val flow = (repository.context.avatarDao.moveByKey(avatarId, userId, EntityType.AVATAR) as Flow<List<ImageEntity>>)
                                          .mapLatest { avatars -> avatars.groupBy { it.entityId } }

                        // Keyed by avatar id (all its widths) to match the map that toUserProfile reads.
                        ProfileFlow(flow, userProfile )
                    }
                ?: flowOf(userProfile.toUserProfile(null))
            }
        collector.emitAll(emitUserProfile)
    }
}

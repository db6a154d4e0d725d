package app.userprofile

import app.entity.ImageEntity
import app.catalog.EntityType

/**
 * Persists avatar items grouped by profile ID.
 *
 * @param avatars map of profileId → list of avatar items
 */
suspend fun ProfileLocalDataSource.persistProfileAvatars(
    avatars: Map<String, List<ImageEntity>>
) {
    // For each profile, hand off to the DAO
    avatars
        .forEach { (profileId, avatarItems) ->
            avatarDao
                .replaceItems(
                    profileId,
                    EntityType.AVATAR,
                    avatarItems
                )
        }
}

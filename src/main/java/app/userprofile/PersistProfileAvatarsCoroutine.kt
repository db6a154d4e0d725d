package app.userprofile

import app.entity.ItemEntity
import app.catalog.EntityType

/**
 * Persists avatar items grouped by profile ID.
 *
 * @param avatars map of profileId → list of avatar items
 */
suspend fun ProfileLocalDataSource.persistProfileAvatars(
    avatars: LinkedHashMap<String, List<ItemEntity>>
) {
    // For each profile, hand off to the DAO
    avatars
        .forEach { (profileId, avatarItems) ->
            avatarDao
                .replaceItems(
                    id = profileId,
                    type = EntityType.AVATAR,
                    newItems = avatarItems
                )
        }
}

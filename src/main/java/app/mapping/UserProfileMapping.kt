package app.mapping

import app.catalog.UserProfile
import app.entity.ImageEntity
import app.entity.UserProfileEntity

/**
 * The stored profile as the screens show it, by AccessFactory's profile mapper. [avatarImages]
 * holds the stored images by avatar id (one entry a width); an avatar without images there gets a
 * null image map.
 */
fun UserProfileEntity.toUserProfile(avatarImages: Map<String, List<ImageEntity>>?): UserProfile =
    AccessFactory.releaseEntityMapper.transform(this, avatarImages)

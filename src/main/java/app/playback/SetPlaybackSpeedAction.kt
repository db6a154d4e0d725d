/*
 * Saves a playback speed through the session DAO, using the given key as the user id.
 */
package app.playback

import app.entity.PlaybackSpeedEntity

class SetPlaybackSpeedAction(
    private val owner: SessionRepository,
    private val key: String?,
    private val speed: Float
) {
    suspend operator fun invoke() {
        owner.sessionDao.syncItem(PlaybackSpeedEntity(userId = key, speed = speed))
    }
}

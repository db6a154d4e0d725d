package app.playback2

import app.data.dao.SyncRepository
import app.entity.PlaybackSpeedEntity
import app.navigation2.SessionNavigationHolder
import app.playback.BeatPlaybackController
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

/**
 * The player's speed setting: kept per user in the database (table playback_speed, through
 * [speedDao]) and applied to the playing engine through [controller].
 */
class PlayerRepository(
    private val session: SessionNavigationHolder,
    private val speedDao: SyncRepository,
    private val controller: BeatPlaybackController,
) {
    /** The signed-in user's playback speed; 1 (normal) while none is stored. */
    fun playbackSpeed(): Flow<Float> = observeSpeed(session.createNavigationState())

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun observeSpeed(users: Flow<String?>): Flow<Float> =
        users.flatMapLatest { userId -> speedDao.observe(userId).map { it as? Float ?: 1f } }

    /** Stores [speed] as [userId]'s speed (replacing the old row) and plays at it. */
    suspend fun saveSpeed(userId: String?, speed: Float) {
        speedDao.syncItem(PlaybackSpeedEntity(userId = userId, speed = speed))
        controller.setPlaybackSpeed(speed)
    }
}

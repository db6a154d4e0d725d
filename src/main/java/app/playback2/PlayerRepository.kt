package app.playback2

import app.navigation2.SessionNavigationHolder
import app.playback.BeatPlaybackController
import app.playback.SessionRepository
import app.playback.SetPlaybackSpeedAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.withContext

/**
 * The player's speed setting: kept per user by [settings] (the playback settings' store, table
 * playback_speed) and applied to the playing engine through [controller].
 */
class PlayerRepository(
    private val session: SessionNavigationHolder,
    private val settings: SessionRepository,
    private val controller: BeatPlaybackController,
) {
    /** The signed-in user's playback speed; 1 (normal) while none is stored. */
    fun playbackSpeed(): Flow<Float> = observeSpeed(session.createNavigationState())

    @OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    fun observeSpeed(users: Flow<String?>): Flow<Float> =
        users.flatMapLatest { userId -> settings.observeTrackStatus(userId) }

    /** Stores [speed] as [userId]'s speed (replacing the old row) and plays at it. */
    suspend fun saveSpeed(userId: String?, speed: Float) {
        withContext(settings.executor) { SetPlaybackSpeedAction(settings, userId, speed)() }
        controller.setPlaybackSpeed(speed)
    }
}

package app.playback

import app.data.dao.SyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext

/**
 * The playback settings' local side (ReleasePlaybackRepository's data source): the speed stored per
 * user in table playback_speed ([sessionDao]), the seek increment, and the context the writes run
 * in ([executor]).
 */
class SessionRepository(
    val sessionDao: SyncRepository,
    val executor: CoroutineContext = Dispatchers.IO
) {
    /** The seek increment in seconds; the player's default until the user picks another. */
    val queueHandler = SeekIncrementSetting()

    /** The seek increment (seconds) that fast-forward jumps by. */
    fun fastForwardInterval(): Flow<Int> = queueHandler.progress

    /** The seek increment (seconds) that rewind jumps back by. */
    fun rewindAmount(): Flow<Int> = queueHandler.progress

    /** The user's playback speed, 1 (normal) while none is stored. */
    fun observeTrackStatus(userId: String?): Flow<Float> =
        flow { PlaybackSpeedFlowCollector(this@SessionRepository)(this, userId) }

    class SeekIncrementSetting {
        /** Emitting to it sets the increment. */
        val progress = MutableStateFlow(15)

        fun state(): SeekIncrementSetting = this
    }
}

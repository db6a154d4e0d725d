package app.playback

import app.catalog.PlaybackItemType
import app.catalog.ResourceType
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import common.result.Result
import engine.PlayerEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The app's playback entry: routes play/resubmit/seek requests to the handler of the active item
 * type through [router], and drives [playerEngine] directly for pause and stop.
 */
class BeatPlaybackController(
    val playerEngine: PlayerEngine,
    val router: PlaybackActionCoordinator,
    private val stateDispatcher: PlaybackStateDispatcher,
    /** The player's settings: the seek increment that fast-forward and rewind jump by. */
    val sessionRepository: SessionRepository,
) : PlaybackController {

    override suspend fun load(itemId: String, trigger: PlaybackTrigger, type: PlaybackItemType): Result<Unit> =
        router.playWithAction(itemId, trigger, type).toUnitResult()

    override suspend fun start(itemId: String, trigger: PlaybackTrigger, type: PlaybackItemType): Result<Unit> =
        load(itemId, trigger, type)

    override suspend fun play(releaseId: String, itemId: String): Result<Unit> =
        router.dispatchHandler(PlaybackItemType.RELEASE) { play(releaseId, autoPlay = true) }

    override suspend fun stop() = withContext(Dispatchers.Main) { playerEngine.stop() }

    override suspend fun reset() = stop()

    override suspend fun pausePlayback() = withContext(Dispatchers.Main) { playerEngine.pause() }

    override suspend fun pauseForSessionSwitch() = pausePlayback()

    /** Prepares the user's last played release, paused at its saved position. */
    override suspend fun restoreLastPlayback() = router.release()

    /** Resubmits [itemId] from [type] (e.g. the local copy once its download completed). */
    override suspend fun loadProgress(itemId: String, type: ResourceType): Result<Unit> =
        router.loadItem(itemId, type, null).toUnitResult()

    override suspend fun loadAllProgress(type: ResourceType): Result<Unit> {
        val itemId = stateDispatcher.stateFlow().first().itemId ?: return Result.Success(Unit)
        return loadProgress(itemId, type)
    }

    /** Plays or pauses the active item; after a player error it resubmits the item instead. */
    suspend fun togglePlayback(trigger: PlaybackTrigger): Result<Unit> =
        router.withPlaybackItem(TogglePlaybackCoroutine(router, trigger))

    /** Seeks the active item by [seconds] (negative rewinds). */
    suspend fun seekBy(seconds: Int): Result<Unit> = router.seekBy(seconds).toUnitResult()

    /** Seeks back by the user's seek increment (fast-forward: FastForwardCoroutine.kt). */
    suspend fun rewind(): Result<Unit> = coroutineScope { RewindAction(this@BeatPlaybackController)(this) }

    /** Play/pause from a remote control (notification, media buttons). */
    suspend fun loadState(playbackTrigger: PlaybackTrigger): Result<Unit> = togglePlayback(playbackTrigger)

    suspend fun setPlaybackSpeed(speed: Float) = withContext(Dispatchers.Main) { playerEngine.setPlaybackRate(speed) }

    private fun Result<*>?.toUnitResult(): Result<Unit> = when (this) {
        is Result.Error -> this
        else -> Result.Success(Unit)
    }
}

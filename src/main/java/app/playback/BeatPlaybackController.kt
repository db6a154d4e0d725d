package app.playback

import app.catalog.Bookmark
import app.catalog.PlaybackItemType
import app.catalog.ResourceType
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackController
import app.progress4.AccountSettingsStore
import app.playback.progress.PlaybackStateDispatcher
import common.result.Result
import engine.PlayerEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds

/**
 * The app's playback entry (the first commit's action classes call it PlaybackController3): routes
 * play/resubmit/seek/pause/stop requests through [router] to the handler of the active item type.
 */
class BeatPlaybackController(
    val playerEngine: PlayerEngine,
    val router: PlaybackActionCoordinator,
    val stateDispatcher: PlaybackStateDispatcher,
    /** The player's settings: the seek increment that fast-forward and rewind jump by. */
    val sessionRepository: SessionRepository,
    /** The signed-in user (SubmitLastPlayedCoroutine). */
    val sessionProvider: SessionNavigationHolder,
    /** The user's last played release and position in it (SubmitLastPlayedCoroutine). */
    val accountSettingsStore: AccountSettingsStore,
) : PlaybackController {

    init {
        // The picked seek increment and the user's stored speed follow to the engine (TrackPlaybackSettingsAction),
        // so a new player starts at the stored speed.
        TrackPlaybackSettingsAction(this)(CoroutineScope(SupervisorJob() + Dispatchers.Default))
    }

    /** Toggles [itemId] when it is the prepared item, else plays it (ToggleOrPlayReleaseCoroutine). */
    override suspend fun load(itemId: String, trigger: PlaybackTrigger, type: PlaybackItemType): Result<Unit> =
        ToggleOrPlayReleaseCoroutine(this, itemId, trigger, type)().toUnitResult()

    /** Plays [itemId] from its handler, also when it is the item already playing (a media browser's pick). */
    override suspend fun start(itemId: String, trigger: PlaybackTrigger, type: PlaybackItemType): Result<Unit> =
        router.dispatchHandler(type) { play(itemId, autoPlay = true, trigger = trigger) }

    override suspend fun play(releaseId: String, itemId: String): Result<Unit> =
        router.dispatchHandler(PlaybackItemType.RELEASE) { play(releaseId, autoPlay = true) }

    override suspend fun stop() = StopPlaybackCoroutine(this)()

    override suspend fun reset() = stop()

    override suspend fun pausePlayback() = PausePlaybackRunner(this)

    override suspend fun pauseForSessionSwitch() = pausePlayback()

    /**
     * Prepares the user's last played release, paused at its saved position, unless the player is
     * already there (SubmitLastPlayedCoroutine).
     */
    override suspend fun restoreLastPlayback() = SubmitLastPlayedCoroutine(this)()

    /** Prepares [releaseId], the last played release of [userId], at its saved position: the release handler's submit. */
    suspend fun restoreReleaseAccess(releaseId: String, userId: String?) = router.release()

    /** Resubmits [itemId] from [type] (e.g. the local copy once its download completed). */
    override suspend fun loadProgress(itemId: String, type: ResourceType): Result<Unit> = playWithSource(itemId, type, null)

    /** Replays the prepared [itemId] from [source] (ResubmitActiveReleaseRunner); another item is left as it is. */
    suspend fun playWithSource(itemId: String, source: ResourceType, type: PlaybackItemType?): Result<Unit> =
        ResubmitActiveReleaseRunner(this, itemId, source, type).toUnitResult()

    override suspend fun loadAllProgress(type: ResourceType): Result<Unit> {
        val itemId = stateDispatcher.stateFlow().first().itemId ?: return Result.Success(Unit)
        return loadProgress(itemId, type)
    }

    /** Plays or pauses the active item; after a player error it resubmits the item instead. */
    suspend fun togglePlayback(trigger: PlaybackTrigger): Result<Unit> =
        (TogglePlaybackAction(this, trigger)() as Result<*>?).toUnitResult()

    /** Seeks the active item to [position] seconds; after a player error it resubmits the item there (SeekToAction). */
    suspend fun seekTo(position: Int): Result<Unit> = SeekToAction(this, position)()

    /** Plays [itemId] from [bookmark] (PlayFromBookmarkRunner; replays it from there when the player is not ready). */
    suspend fun playFromBookmark(itemId: String, bookmark: Bookmark): Result<Unit> =
        PlayFromBookmarkRunner(this, itemId, bookmark).toUnitResult()

    /** Seeks the active item by [seconds] (negative rewinds). */
    suspend fun seekBy(seconds: Int): Result<Unit> = router.seekBy(seconds).toUnitResult()

    /** Seeks back by the user's seek increment (fast-forward: FastForwardCoroutine.kt). */
    suspend fun rewind(): Result<Unit> = coroutineScope { RewindAction(this@BeatPlaybackController)(this) }

    /** Play/pause from a remote control (notification, media buttons). */
    suspend fun loadState(playbackTrigger: PlaybackTrigger): Result<Unit> = togglePlayback(playbackTrigger)

    suspend fun setPlaybackSpeed(speed: Float) = withContext(Dispatchers.Main) { playerEngine.setPlaybackRate(speed) }

    /** The media session's rewind/fast-forward step (setSeekIncrementInternal): the user's increment in seconds. */
    suspend fun setSeekIncrement(seconds: Int) = withContext(Dispatchers.Main) { playerEngine.setSeekIncrement(seconds.seconds) }

    private fun Result<*>?.toUnitResult(): Result<Unit> = when (this) {
        is Result.Error -> this
        else -> Result.Success(Unit)
    }
}

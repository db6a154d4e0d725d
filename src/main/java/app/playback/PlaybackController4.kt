package app.playback

import android.content.Context
import android.net.Uri
import app.action.EventTracker
import app.catalog.Bookmark
import app.catalog.PreviewResource
import app.catalog.PreviewStartType
import app.catalog.ReleasePreviewPlaybackItem
import app.catalog.ResourceType
import app.download.DownloadRepository2
import app.error.SessionExpiredError
import app.factory.ReleaseLogMessage
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackResourceProvider
import app.playback.progress.PlaybackStateDispatcher
import app.playback2.SessionPlaybackHolder
import app.release.ReleaseRepositoryImpl
import time.TimeUnits
import common.result.Result
import connectivity.ConnectivityStateResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import engine.PlayerEngine
import app.decryption.PlayerEngineDecryptorProvider
import app.dispatch.LogHelper
import player.PlayerEngineItem
import player.SourceType
import player.PlayerEngineResource
import java.util.concurrent.TimeUnit

class PlaybackController4(
    context: Context,
    playerEngine: PlayerEngine,
    private val stateDispatcher: PlaybackStateDispatcher,
    private val resourceProvider: PlaybackResourceProvider,
    playerEngineDecryptorProvider: PlayerEngineDecryptorProvider,
    releaseRepository: ReleaseRepositoryImpl,
    private val mediaSource: SessionNavigationHolder,
    playbackHolder: SessionPlaybackHolder,
    downloadRepository: DownloadRepository2,
    connectivityStateResolver: ConnectivityStateResolver,
    private val eventTracker: EventTracker
) : PlaybackMetadataResolverBase(
    context,
    playerEngine,
    playerEngineDecryptorProvider,
    mediaSource,
    playbackHolder,
    downloadRepository,
    releaseRepository,
    connectivityStateResolver
) {

    data class PreviewPlaybackSubmitCommand(val releaseId: String, val position: Int? = null)

    /**
     * Execution flow for [play]:
     * - Pauses the engine when the engine state is one of the active states.
     * - Otherwise resolves the currently active item from [stateDispatcher].
     * - Resumes the preview, or restarts it from 0 once it reached its end.
     * - Emits [app.action.UserAction.PlaySample] once the action is dispatched.
     */
    override suspend fun togglePlayback(trigger: PlaybackTrigger): Result<Unit> {
        /**
         * Active states only toggle through the continuation; no item lookup happens and no
         * PlaySample event is tracked.
         */
        if (playerEngine.state in ACTIVE_STATES) {
            LogHelper.verbose(this, TogglePauseLog)
            withContext(Dispatchers.Main) { playerEngine.pause() }
            return Result.Success(Unit)
        }

        LogHelper.verbose(this, ResumeToggleLog)

        /**
         * Only a ReleasePreviewPlaybackItem counts here; a missing item or one of another type
         * both end in the error below.
         */
        val item = stateDispatcher.activeItemState()
            .first()
            ?.item as? ReleasePreviewPlaybackItem ?: run {
            LogHelper.error(this, NoActivePlayingItemLogMessage())
            // Code 2 is the same code used for unsupported seeks and bookmarks in this class.
            return Result.Error(2, "No active playing item of specified type available", null)
        }

        /**
         * A true result from isPlayable rejects the request, so only the false branch plays.
         */
        return if (!isPlayable(item.releaseId, true)) {
            val currentPosition = playerEngine.currentPosition()
            // Seconds are truncated before comparing to totalDuration, which is in seconds. With a
            // 30 s preview, 29_500 ms gives 29 and resumes, while 30_000 ms gives 30 and restarts
            // from the beginning.
            if (TimeUnit.MILLISECONDS.toSeconds(currentPosition) < item.totalDuration) {
                withContext(Dispatchers.Main) { playerEngine.play() }
            } else {
                LogHelper.debug(this, ResetPreviewLog)
                withContext(Dispatchers.Main) { playerEngine.seekTo(0L); playerEngine.play() }
            }
            // Tracked only after a follow-up was dispatched, never on the rejected path.
            eventTracker.track(app.action.UserAction.PlaySample(item.releaseId, trigger))
            Result.Success(Unit)
        } else {
            Result.Error(SessionExpiredError())
        }
    }

    override suspend fun submit() {
        // This only logs a warning.
        LogHelper.warn(this, LastPlayedUnavailableLog)
    }

    /**
     * Execution flow for [seekPlaybackItem]:
     * - Pulls the current active item from [stateDispatcher].
     * - Delegates navigation to [playFromIndex] when the item is available.
     * - Raises explicit error results if the required context is missing.
     */
    override suspend fun seekTo(index: Int): Result<Unit> {
        val playbackItem = stateDispatcher.activeItemState()
            .first()
            ?.item as? ReleasePreviewPlaybackItem

        // Playback position comes from the index, and only the release id is taken from the active
        // item.
        return playbackItem?.let { item -> playFromIndex(index, item.releaseId) } ?: run {
            LogHelper.error(this, NoActivePlayingItemLogMessage())
            Result.Error(2, "No active playing item of specified type available", null)
        }
    }

    /**
     * Execution flow for [playRelease]:
     * - Rejects the request with [SessionExpiredError] when [isPlayable] reports it.
     * - Submits the preview through [preparePlayback].
     * - Tracks the play event when a trigger is given and returns the result of [preparePlayback].
     */
    override suspend fun play(
        releaseId: String,
        online: Boolean,
        trigger: PlaybackTrigger?,
        position: Int?,
        playerType: ResourceType?
    ): Result<Unit> {
        LogHelper.verbose(this, ReleaseLogMessage(releaseId, 1))

        // Rejected before any resource fetch, so no event is tracked either.
        if (isPlayable(releaseId, online)) {
            return Result.Error(SessionExpiredError())
        }
        // Built from releaseId only, so the position argument is not passed on.
        val result = preparePlayback(PreviewPlaybackSubmitCommand(releaseId))

        // Without a trigger nothing is tracked, but the prepare result is still returned
        // unchanged.
        val trigger = trigger ?: return result

        eventTracker.track(app.action.UserAction.PlaySample(releaseId, trigger))

        return result

    }

    /**
     * Execution flow for [playFromPosition]:
     * - Logs that absolute seeks are not supported for preview playback.
     * - Returns a failure.
     */
    override suspend fun playFromPosition(
        releaseId: String,
        position: Int
    ): Result<Unit> {
        LogHelper.warn(this, SeekUnsupportedMessage())
        return Result.Error(2, "Playback from position is not supported for release preview", null)
    }

    /**
     * Execution flow for [playBookmark]:
     * - Logs that bookmark-based playback is unavailable in preview mode.
     * - Returns a failure signalling the missing capability.
     */
    override suspend fun resolveBookmark(
        releaseId: String,
        bookmark: Bookmark
    ): Result<Unit> {
        LogHelper.warn(this, BookmarkUnavailableMessage())
        return Result.Error(2, "Bookmark playback is not available for release preview", null)
    }

    /**
     * Requests the preview resource of [releaseId] from [resourceProvider] and logs the outcome.
     */
    suspend fun submitPreview(releaseId: String): Result<PreviewResource> {
        val result = resourceProvider.fetchPreviewResource(releaseId)

        // The result is returned unchanged either way; this only logs.
        if (result is Result.Success) {
            LogHelper.info(this, PreviewResourceLogMessage(releaseId, result.data))
        }

        if (result is Result.Error) {
            LogHelper.errorWithThrowable(this, result.error.cause ?: Throwable(result.error.message), null, MigrationOrPreviewLogMessage(releaseId, 0))
        }

        return result
    }

    /**
     * Execution flow for [playFromIndex]:
     * - Logs the seek request and checks the release via [isPlayable].
     * - Returns [SessionExpiredError] when [isPlayable] reports it.
     * - Seeks the engine on the main dispatcher and reports success.
     */
    suspend fun playFromIndex(position: Int, id: String): Result<Unit> {
        LogHelper.debug(this, SeekPositionLogMessage(position, id))
        // Checked with online = false, unlike play and preparePlayback, which pass true.
        if (isPlayable(id, false)) return Result.Error(SessionExpiredError())

        // Engine calls are posted on the main dispatcher, as in every other engine action here.
        withContext(Dispatchers.Main) { playerEngine.seekTo(TimeUnit.SECONDS.toMillis(position.toLong())) }
        return Result.Success(Unit)
    }

    /**
     * Execution flow for [preparePlayback]:
     * - Checks the release via [isPlayable].
     * - Requests the preview resource through [submitPreview] and aborts on failure.
     * - Constructs engine metadata and submits the preview to [playerEngine].
     */
    suspend fun preparePlayback(command: PreviewPlaybackSubmitCommand): Result<Unit> {
        if (isPlayable(command.releaseId, true)) return Result.Error(SessionExpiredError())

        // A fetch error is returned as is, so callers see the provider's error rather than a new
        // one.
        val previewResource = when (val result = submitPreview(command.releaseId)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }

        // The engine works in milliseconds, so 30 s becomes 30_000.
        val duration = TimeUnits.secondsToMillis(previewResource.durationSeconds)
        // The offset is used only for a RELEASE start type; any other type, or no start position,
        // gives null.
        val resourceId = (previewResource.startPosition?.takeIf { it.type == PreviewStartType.RELEASE }?.offset)

        val config = SourceType.ONLINE
        // Takes the first navigation state emitted, suspending until one is available.
        val userId = mediaSource.createNavigationState().first()
        // The item keeps the duration in seconds, which play() compares against truncated seconds.
        val item = ReleasePreviewPlaybackItem(userId, command.releaseId, previewResource.durationSeconds, resourceId)
        val metaData = resolveMetadata(command.releaseId)

        // A preview has exactly one resource, built from the parsed preview URL.
        val resource = PlayerEngineResource(Uri.parse(previewResource.url), duration, null)
        val resources = listOf(resource)
        val engineItem = PlayerEngineItem(resources, config, duration, metaData, tag = item)
        withContext(Dispatchers.Main) { ReleasePreviewSubmitAction(this@PlaybackController4, engineItem, command)(this) }
        return Result.Success(Unit)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}

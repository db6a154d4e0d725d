/*
 * Drives playback of a release's tracks on a player engine. It loads the track list, turns saved
 * progress or a requested position (in seconds) into a start offset, fetches playable resources
 * and hands one engine item to the player. play and submit funnel into submitPlaybackCommand for a
 * fresh load, while seekTo, bookmarks and playFromPosition go through startPlaybackAt on the item
 * already loaded. Most paths first call isPlayable and stop with SessionExpiredError when it
 * returns true. Player calls run on Dispatchers.Main, and the current user is the first value of
 * the navigation state flow.
 */
package app.playback

import android.content.Context
import app.action.EventTracker
import app.action.UserAction
import app.catalog.Bookmark
import app.catalog.ContentTypes
import app.catalog.PlaybackResourceTag
import app.catalog.PlaybackResources
import app.catalog.PositionSnapshot.PlaybackPosition
import app.catalog.ReleasePlaybackItem
import app.catalog.ResourceType
import app.catalog.Track
import app.dispatch.LogHelper
import app.download.DownloadRepository2
import app.error.SessionExpiredError
import app.error.TrackLoadError
import app.navigation2.SessionNavigationHolder
import app.playback.progress.LatestPlaybackProgress
import app.playback.progress.PlaybackResourceProvider
import app.playback.progress.PlaybackStateDispatcher
import app.playback2.SessionPlaybackHolder
import app.progress4.AccountSettingsStore
import app.release.ReleaseRepositoryImpl
import common.result.Result
import common.result.Result.Error as ResultError
import common.result.Result.Success as ResultSuccess
import connectivity.ConnectivityStateResolver
import app.decryption.PlayerEngineDecryptorProvider
import engine.PlayerEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import player.PlayerEngineItem
import player.PlayerEngineResource
import time.TimeUnits
import app.playback.PlaybackTrigger
import java.util.concurrent.TimeUnit

/**
 * Passes the shared collaborators up to PlaybackMetadataResolverBase, which supplies isPlayable,
 * resolveMetadata and resolveResourceType2, and keeps the playback-specific ones for its own
 * methods.
 */
class PlaybackController2(
    context: Context,
    playerEngine: PlayerEngine,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
    private val playbackResourceProvider: PlaybackResourceProvider,
    playerEngineDecryptorProvider: PlayerEngineDecryptorProvider,
    private val releaseRepository: ReleasePlaybackRepository,
    private val releaseStore: ReleaseRepositoryImpl,
    private val sessionNavigation: SessionNavigationHolder,
    private val accountSettingsStore: AccountSettingsStore,
    private val eventTracker: EventTracker,
    sessionPlaybackHolder: SessionPlaybackHolder,
    connectivityStateResolver: ConnectivityStateResolver,
    downloadRepository: DownloadRepository2,
) : PlaybackMetadataResolverBase(
    context = context,
    playerEngine = playerEngine,
    playerEngineDecryptorProvider = playerEngineDecryptorProvider,
    sessionProvider = sessionNavigation,
    dataRepository = sessionPlaybackHolder,
    downloadStore = downloadRepository,
    mediaRepository = releaseStore,
    connectivityStateResolver = connectivityStateResolver
) {

    /**
     * Keeps the constructor's engine reachable from this class's methods, since the constructor
     * parameter itself is not a property.
     */
    val playerEngine2 = playerEngine

    /**
     * Restores the signed-in user's latest saved progress into the player without starting
     * playback; with no saved progress it only logs.
     */
    override suspend fun submit() {
        val userId = sessionNavigation.createNavigationState().first()
        val progress = accountSettingsStore.latestProgress(userId)
        if (progress != null) {
            prepareAndSubmit(progress)
        } else {
            LogHelper.verbose(this, NoProgressLog)
        }
    }

    /**
     * Pauses when the engine state is in ACTIVE_STATES, otherwise resumes the release held by the
     * playback state dispatcher. Only the resume branch checks isPlayable and reports a play
     * event.
     */
    override suspend fun togglePlayback(trigger: PlaybackTrigger): Result<Unit> {
        val isPlaying = playerEngine2.state in ACTIVE_STATES
        if (isPlaying) {
            LogHelper.verbose(this, TogglePauseLogMessage)
            withContext(Dispatchers.Main) {
                playerEngine2.pause()
            }
            return ResultSuccess(Unit)
        } else {
            LogHelper.verbose(this, ToggleResumeLogMessage)
            // Only a ReleasePlaybackItem counts; any other item type, or an empty flow, gives the
            // same error as no item.
            val releaseItem = playbackStateDispatcher.stateFlow().firstOrNull()
                ?.item as? ReleasePlaybackItem
            if (releaseItem == null) {
                LogHelper.error(this, NoActivePlayingItemLogMessage())
                return ResultError(2, "No active playing item of specified type available", null)
            }

            if (isPlayable(releaseItem.releaseId, true)) {
                return ResultError(SessionExpiredError())
            } else {
                // The engine reports milliseconds while totalDuration is in seconds, so the
                // position is truncated to whole seconds before comparing: 3600500 ms becomes
                // 3600, which restarts a 3600-second release from 0.
                val currentPosition = TimeUnit.MILLISECONDS.toSeconds(
                    playerEngine2.position()
                )
                if (currentPosition >= releaseItem.totalDuration) {
                    LogHelper.debug(this, ReleasePositionEndLogMessage(currentPosition, releaseItem))
                    // Playback already reached the end, so start the release over
                    withContext(Dispatchers.Main) {
                        playerEngine2.seekTo(0L)
                        playerEngine2.play()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        playerEngine2.play()
                    }
                }
                reportPlaybackStarted(releaseItem.releaseId, trigger)
                return ResultSuccess(Unit)
            }
        }
    }

    /**
     * Seeks within the loaded item and always starts playback, unlike seekTo, which only moves the
     * position.
     */
    override suspend fun playFromPosition(
        releaseId: String,
        position: Int
    ): Result<Unit> = startPlaybackAt(releaseId, position, true)

    /**
     * Loads the release's tracks and submits them as a new engine item. A track-loading error is
     * returned unchanged, but the start event is still reported before returning.
     */
    override suspend fun play(
        releaseId: String,
        shouldPlay: Boolean,
        trigger: PlaybackTrigger?,
        position: Int?,
        resourceType: ResourceType?
    ): Result<Unit> {
        LogHelper.verbose(this, ReleasePlaybackMessage(releaseId))
        if (isPlayable(
                releaseId = releaseId, withinNetworkCriteria = shouldPlay
            )
        ) return ResultError(SessionExpiredError())
        val result = when (val tracksResult = loadReleaseTracks(releaseId)) {
            is ResultSuccess -> submitTracks(releaseId, tracksResult.data, shouldPlay, position, resourceType)
            is ResultError -> tracksResult
        }
        reportPlaybackStarted(
            releaseId = releaseId, source = trigger
        )
        return result
    }

    /**
     * Only a PlaybackPosition bookmark can be resolved; its release-wide position is applied to
     * the loaded item with playback started.
     */
    override suspend fun resolveBookmark(
        releaseId: String,
        bookmark: Bookmark
    ): Result<Unit> {
        val bookmarkPosition = bookmark.position as? PlaybackPosition
        if (bookmarkPosition == null) {
            return ResultError(
                2, "Can't resolve bookmark position", null
            ).also { errorResult ->
                LogHelper.error(this, ResubmissionStateLookup(errorResult))
            }
        }
        return startPlaybackAt(releaseId, bookmarkPosition.releasePosition)
    }

    /**
     * Seeks the release currently held by the dispatcher without starting playback.
     */
    override suspend fun seekTo(position: Int): Result<Unit> {
        val releaseItem = playbackStateDispatcher.stateFlow().firstOrNull()
            ?.item as? ReleasePlaybackItem
        if (releaseItem != null) {
            return startPlaybackAt(releaseItem.releaseId, position, false)
        }
        LogHelper.error(this, NoActivePlayingItemLogMessage())
        return ResultError(2, "No active playing item of specified type available", null)
    }

    /**
     * Restores a saved position with the command defaults, so the player is loaded paused, the
     * duration is summed from the tracks and the recently played list is left alone. Releases
     * whose type is outside ContentTypes.contentTypes are skipped.
     */
    suspend fun prepareAndSubmit(
        progress: LatestPlaybackProgress
    ) {
        val releaseId = progress.releaseId
        val releaseType = releaseStore.dataStore.readReleaseType(releaseId)
        if (releaseType !in ContentTypes.contentTypes) return

        val tracksResult = loadReleaseTracks(releaseId)
        if (tracksResult is ResultSuccess) {
            val tracks = tracksResult.data
            // The offset adds the durations of all tracks before the saved one to the position
            // inside it: tracks of 300, 200 and 400 seconds, saved on the third at 30, give 530.
            val startIndex = sumDurationUpTo(progress.trackId, tracks) + progress.trackPosition
            LogHelper.debug(this, SubmitReleaseLog(progress, startIndex))
            submitPlaybackCommand(
                PlaybackSubmitCommand(
                    releaseId = releaseId, tracks = tracks, position = startIndex
                )
            )
        }
    }

    /**
     * Picks the start position in order: explicit position, then the saved progress for this
     * release, then 0.
     */
    private suspend fun submitTracks(
        releaseId: String,
        tracks: List<Track>,
        shouldPlay: Boolean,
        position: Int?,
        resourceType: ResourceType?
    ): Result<Unit> {
        if (tracks.isEmpty()) {
            LogHelper.error(this) { "No tracks available for release $releaseId" }
            return ResultError(
                2, "No tracks available", null
            )
        }

        val totalDuration = tracks.sumOf { it.duration }
        val startPosition = position ?: calculateStartOffset(releaseId, tracks) ?: 0
        // A position at or past the end is reset to 0 only when playback will start, so a paused
        // load can still sit at the end.
        val resetPosition = if (
            shouldPlay && startPosition >= totalDuration
        ) {
            LogHelper.debug(this) {
                "Reset release $releaseId with position $startPosition >= duration $totalDuration"
            }
            0
        } else {
            startPosition
        }
        LogHelper.verbose(this, StartPlaybackLogMessage(releaseId, kotlin.jvm.internal.Ref.IntRef().apply { element = resetPosition }))
        return submitPlaybackCommand(
            PlaybackSubmitCommand(
                releaseId = releaseId,
                tracks = tracks,
                position = resetPosition,
                releaseDuration = totalDuration,
                shouldPlay = shouldPlay,
                targetResource = resourceType,
                updateRecentCollection = true
            )
        )
    }

    /**
     * Turns a command into one engine item. It fetches playable resources, optionally records the
     * release as last played for the user, builds the release tag and per-track resources, then
     * submits the item at the command's position.
     */
    suspend fun submitPlaybackCommand(
        cmd: PlaybackSubmitCommand
    ): Result<Unit> {
        if (isPlayable(
                releaseId = cmd.releaseId, withinNetworkCriteria = cmd.shouldPlay
            )
        ) return ResultError(SessionExpiredError())

        // Any resource fetch error is returned at once, so nothing is recorded and the player is
        // left untouched.
        val playbackResources = fetchPlaybackTracks(
            releaseId = cmd.releaseId,
            tracks = cmd.tracks,
            resourceType = cmd.targetResource
        ).let {
            when (it) {
                is ResultError -> return it
                is ResultSuccess -> it.data
            }
        }

        if (cmd.updateRecentCollection) {
            val userId = sessionNavigation.createNavigationState().first()
            releaseStore.submitLastPlayed(
                cmd.releaseId, userId
            )
        }

        // An explicit releaseDuration wins; otherwise the track durations are summed, in seconds
        // like the positions.
        val releaseDuration = cmd.releaseDuration ?: cmd.tracks.sumOf { it.duration }

        val totalDurationMs = TimeUnits.secondsToMillis(releaseDuration)
        val userId = sessionNavigation.createNavigationState().first()
        val resourceType = resolveResourceType2(playbackResources.sourceType)
        // The release item takes the context of the first resource only, and it is null when there
        // are no resources.
        val context = playbackResources.resources.firstOrNull()?.context
        val releaseItem = ReleasePlaybackItem(
            userId = userId,
            releaseId = cmd.releaseId,
            resourceType = resourceType,
            totalDuration = releaseDuration,
            context = context
        )
        val metaData = resolveMetadata(cmd.releaseId)
        // Each engine resource is tagged with its track id and its duration is converted to
        // milliseconds.
        val playerResources = playbackResources.resources.map {
            PlayerEngineResource(
                uri = it.uri,
                duration = TimeUnits.secondsToMillis(it.duration),
                tag = PlaybackResourceTag(
                    trackId = it.entityId,
                ),
            )
        }
        val playerItem = PlayerEngineItem(
            resources = playerResources,
            type = playbackResources.sourceType,
            duration = totalDurationMs,
            metaData = metaData,
            tag = releaseItem
        )
        val positionMs = TimeUnits.secondsToMillis(cmd.position)
        withContext(Dispatchers.Main) {
            playerEngine2.submit(playerItem, positionMs, cmd.shouldPlay)
        }
        return ResultSuccess(Unit)
    }

    /**
     * Sends a Play event with the trigger when the store reports the release in the user's
     * collection. A false or null answer sends StartBook, and a null release id sends nothing.
     */
    suspend fun reportPlaybackStarted(
        releaseId: String?,
        source: PlaybackTrigger?
    ) {
        if (releaseId != null) {
            // firstOrNull, so an empty flow passes a null user to the collection check.
            val userId = sessionNavigation.createNavigationState().firstOrNull()
            if (accountSettingsStore.isInCollection(userId, releaseId) == true) {
                eventTracker.track(
                    UserAction.Play(
                        releaseId = releaseId, playbackTrigger = source
                    )
                )
            } else {
                eventTracker.track(
                    UserAction.StartBook(
                        releaseId = releaseId
                    )
                )
            }
        }
    }

    /**
     * Seeks the engine's current item to a release-wide position in seconds, converted to
     * milliseconds, and plays only when shouldPlay is set.
     */
    suspend fun startPlaybackAt(
        releaseId: String,
        position: Int,
        shouldPlay: Boolean = true
    ): Result<Unit> {
        LogHelper.debug(
            this,
            SeekingMessage(
                position, releaseId
            )
        )
        if (isPlayable(
                releaseId = releaseId, withinNetworkCriteria = shouldPlay
            )
        )
            return ResultError(SessionExpiredError())

        withContext(Dispatchers.Main) {
            playerEngine2.seekTo(TimeUnit.SECONDS.toMillis(position.toLong()))
            if (shouldPlay) {
                playerEngine2.play()
            }
        }
        return ResultSuccess(Unit)
    }

    /**
     * Replaces any repository error with a TrackLoadError carrying a fixed message. It logs the
     * original cause, or a Throwable built from its message when there is no cause.
     */
    suspend fun loadReleaseTracks(
        releaseId: String
    ): Result<List<Track>> = releaseRepository.provideResources(releaseId)
        .also {
            if (it is ResultError) {
                val errorMessage = "Unable to load release tracks for release: $releaseId"
                LogHelper.errorWithThrowable(
                    this, it.error.cause ?: Throwable(it.error.message), message = { errorMessage }
                )
                val trackLoadError = TrackLoadError(2, errorMessage, null)
                // Returns from loadReleaseTracks itself through the inline also, so the original
                // error never reaches the caller.
                return ResultError(trackLoadError)
            }
        }

    /**
     * Logs the outcome and returns the provider's result unchanged. A null resource type is
     * requested as ResourceType.LOCAL.
     */
    suspend fun fetchPlaybackTracks(
        releaseId: String,
        tracks: List<Track>,
        resourceType: ResourceType?
    ): Result<PlaybackResources> = playbackResourceProvider.provideRegularPlaybackResources(releaseId, tracks, resourceType ?: ResourceType.LOCAL).also {
        when (it) {
            is ResultSuccess -> {
                LogHelper.info(this, PlaybackResourcesRetrievedLog(releaseId, it.data))
            }

            is ResultError -> {
                LogHelper.errorWithThrowable(
                    this, it.error.cause ?: Throwable(it.error.message), message = ResourceRetrievalFailedLog(releaseId)
                )
            }
        }
    }

    /**
     * Gives null rather than 0 when there is no saved progress for this release, so submitTracks
     * can tell "no progress" from a real position.
     */
    suspend fun calculateStartOffset(
        releaseId: String,
        tracks: List<Track>
    ): Int? {
        val userId = sessionNavigation.createNavigationState().first()
        val progress = accountSettingsStore.latestProgress(
            userId, releaseId
        )

        return if (progress != null) {
            sumDurationUpTo(progress.trackId, tracks) + progress.trackPosition
        } else {
            null
        }
    }

    companion object {
        const val NO_INDEX: Int = -1

        /**
         * takeWhile stops at the first track with the given id. If no track matches, the result is
         * the whole release length, which submitTracks then resets to 0 when playback starts.
         */
        private fun sumDurationUpTo(
            trackId: String,
            tracks: List<Track>
        ): Int = tracks.takeWhile {
            it.id != trackId
        }.sumOf {
            it.duration
        }
    }

    /**
     * Carries everything submitPlaybackCommand needs. Positions and durations are in seconds, and
     * the defaults load paused, use LOCAL resources and skip the last-played update.
     */
    data class PlaybackSubmitCommand(
        val releaseId: String,
        val tracks: List<Track>,
        val position: Int,
        val releaseDuration: Int? = null,
        val shouldPlay: Boolean = false,
        val targetResource: ResourceType? = null,
        val updateRecentCollection: Boolean = false
    )
}

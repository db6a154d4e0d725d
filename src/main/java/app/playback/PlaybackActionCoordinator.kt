/*
 * Routes playback commands to per-item-type PlaybackProgressListener handlers looked up in
 * ActionHandlers, deciding what to do from the latest playback state snapshot. Each suspend method
 * reads the state by taking the first value of a dispatcher flow. It then checks which state set
 * the state falls in (idle, resettable or active) and chooses to skip, toggle, resolve a bookmark
 * or resubmit a play with a computed position and autoplay flag. Unresolvable item types or
 * handlers usually become a logged Result.Error with code 2. Pause and stop bypass the handlers
 * and go straight to the engine.
 */
package app.playback

import app.catalog.ActivePlaybackProgress
import app.catalog.Bookmark
import app.catalog.PositionSnapshot.PlaybackPosition
import app.catalog.PlaybackItemType
import app.catalog.PlaybackStates
import app.catalog.ReleasePreviewPlaybackItem
import app.catalog.ResourceType
import app.dispatch.logError
import app.dispatch.logInfo
import app.dispatch.logVerbose
import app.dispatch.logWarn
import app.handlers.ActionHandlers
import app.playback.progress.PlaybackProgressListener
import app.playback.progress.PlaybackStateDispatcher
import app.playback.progress.PlaybackStateHolder
import app.playback2.SessionPlaybackHolder
import engine.PlayerEngine
import app.playback.PlaybackTrigger
import common.result.Result
import connectivity.ConnectivityStateResolver
import kotlinx.coroutines.flow.first

/**
 * Coordinates shared playback guard, submission, resubmission, and seek actions.
 */
class PlaybackActionCoordinator(
    private val playerEngine: PlayerEngine,
    val playbackStateDispatcher: PlaybackStateDispatcher,
    private val sessionPlaybackHolder: SessionPlaybackHolder,
    private val connectivityStateResolver: ConnectivityStateResolver,
    val handlers: ActionHandlers,
) {
    /**
     * Takes only the first emission, so every call reads a fresh snapshot, and two calls within
     * one method may observe different states.
     */
    suspend fun currentPlaybackState(): PlaybackStateHolder = playbackStateDispatcher.stateFlow.first()

    suspend fun currentMediaType(): ResourceType? = currentPlaybackState().item?.series

    /**
     * A null mediaType always yields false, even when the current item's series is also null.
     */
    suspend fun canHandle(mediaType: ResourceType?): Boolean {
        return mediaType != null && currentMediaType() == mediaType
    }

    /**
     * Runs [block] on the handler registered for the current playback item type.
     */
    suspend fun <T> withPlaybackItem(
        block: suspend PlaybackProgressListener.() -> Result<T>,
    ): Result<T> {
        // getReleaseMode already logs the failure, so this branch only turns it into an error
        // result.
        val itemType = getReleaseMode()
            ?: return Result.Error(2, "Unable to resolve current playback item type", null)

        return dispatchHandler(itemType, block)
    }

    /**
     * Runs [block] on the handler registered for [itemType], or returns an error when none resolves.
     */
    suspend fun <T> dispatchHandler(
        itemType: PlaybackItemType,
        block: suspend PlaybackProgressListener.() -> Result<T>,
    ): Result<T> {
        // Block results are non-null Result values, so value is null only when no handler is
        // registered for itemType.
        val value = handlers[itemType]?.let {
            block(it)
        }

        if (value == null) {
            logError { "PlaybackActionCoordinator.withPlaybackItem: Unable to resolve handler (itemType=$itemType)" }
            return Result.Error(2, "Unable to resolve handler", null)
        }

        return value
    }

    suspend fun resolveBookmarkRelease(
        playItemId: String,
        bookmark: Bookmark,
    ): Result<Any> {
        logVerbose { "PlaybackActionCoordinator.resolveBookmarkRelease: $bookmark (itemId=$playItemId)" }
        // Only PlaybackPosition bookmarks are accepted, and other kinds fail before any handler
        // lookup or state read.
        val position = bookmark.position as? PlaybackPosition
            ?: return Result.Error(2, "Can't resolve bookmark position", null)
                .also { err -> logError { "PlaybackActionCoordinator.resolveBookmarkRelease: ${err.error.message}" } }

        val handler = handlers[PlaybackItemType.RELEASE]
        val resolved = handler
            ?.let { h ->
                val currentState = currentPlaybackState()
                // In a resettable state the bookmark is not resolved; instead play restarts at the
                // bookmark's releasePosition with autoPlay enabled.
                val resubmission = currentState.state in PlaybackStates.resettableStates
                if (!resubmission) {
                    h.resolveBookmark(playItemId, bookmark)
                } else {
                    logInfo { "PlaybackActionCoordinator.resolveBookmarkRelease: Non-operational state, resubmitting play instead of bookmark" }
                    h.play(playItemId, autoPlay = true, position = position.releasePosition)
                }
            }

        // resolved is null when no RELEASE handler is registered or when the chosen handler call
        // returns null, and both cases give the same error.
        return if (resolved != null) {
            resolved
        } else {
            val errorValue = Result.Error(2, "Unable to resolve release action handler", null)
            logError { "PlaybackActionCoordinator.resolveBookmarkRelease: ${errorValue.error.message}" }
            errorValue
        }
    }

    suspend fun getReleaseMode(): PlaybackItemType? {
        val itemType = currentPlaybackState().itemType

        if (itemType == null) {
            logError { "PlaybackActionCoordinator.getReleaseMode: Failed to extract item type (play in RELEASE mode)" }
        }

        return itemType
    }

    suspend fun loadItem(
        itemId: String,
        requestedMediaType: ResourceType,
        preferredMode: PlaybackItemType?,
    ): Result<Any> {
        logVerbose { "PlaybackActionCoordinator.loadItem: Resubmission request (MediaItemId: $itemId, Type: $requestedMediaType)" }

        val state = currentPlaybackState()
        // Idle means nothing is prepared, so the request is dropped as a success rather than an
        // error.
        if (state.state in PlaybackStates.idleStates) {
            logWarn { "PlaybackActionCoordinator.loadItem: Skipped for unprepared playback" }
            return Result.Success(Unit)
        }

        val hasItemIdMismatch = state.itemId != itemId

        // Resubmission happens only for the currently loaded item when its series differs from
        // requestedMediaType; a different item, or one already of that type, is skipped.
        return if (hasItemIdMismatch || canHandle(requestedMediaType)) {
            logVerbose { "PlaybackActionCoordinator.loadItem: SKIP" }
            Result.Success(Unit)
        } else {
            // Captured from the pre-resubmission state so that playback that was running keeps
            // running after the reload.
            val preserveState = state.state in PlaybackStates.activeStates
            logVerbose { "PlaybackActionCoordinator.loadItem: Resubmitting (MediaItemId: $itemId, Type: $requestedMediaType)" }

            val activeProgress = playbackStateDispatcher.mutableStateFlow.first() as? ActivePlaybackProgress

            // The position is carried over only when the progress tracker refers to the same item.
            // For example, absolutePosition 30000 plus a prepared ReleasePreviewPlaybackItem
            // offset of 5000 in RELEASE mode gives 35000, and a null offset adds 0.
            val position = if (activeProgress?.item?.itemId == itemId) {
                var absoluteOffset = activeProgress.absolutePosition

                val preparedReleaseItem = state.item as? ReleasePreviewPlaybackItem
                if (preparedReleaseItem != null && preferredMode == PlaybackItemType.RELEASE) {
                    absoluteOffset += preparedReleaseItem.absoluteOffset ?: 0
                }

                absoluteOffset
            } else {
                null
            }

            // True only for non-LOCAL media when the streamOnlyOnWifi setting is on and the
            // resolver reports a connection; in that case autoPlay is forced off.
            val hasSession = requestedMediaType != ResourceType.LOCAL &&
                    sessionPlaybackHolder.sessionStore.streamOnlyOnWifi().value.first() &&
                    connectivityStateResolver.isConnected()

            // preferredMode takes priority, then the current item type; if neither resolves, the
            // method returns success without playing.
            val resolvedMode = preferredMode ?: getReleaseMode() ?: return Result.Success(Unit)

            // getValue throws NoSuchElementException when no handler is registered for the mode,
            // unlike the null-checked lookups elsewhere.
            val handler = handlers.getValue(resolvedMode)
            val result = handler.play(
                playReq = itemId,
                autoPlay = preserveState && !hasSession,
                position = position,
                mediaType = requestedMediaType,
            )

            // A null result from the handler counts as success.
            result ?: Result.Success(Unit)
        }
    }

    suspend fun seekBy(position: Int): Result<Any> {
        val tracked = playbackStateDispatcher.mutableStateFlow.first()
        val captured = tracked as? ActivePlaybackProgress
            ?: run {
                val err = Result.Error(2, "Unable to seek by $position, no active progress", null)
                logError { "PlaybackActionCoordinator.seekBy: ${err.error.message} (playItemId=null)" }
                return err
            }

        // Only the upper bound is clamped. Starting from 10000 with totalDuration 12000, +5000
        // gives 12000, while -15000 gives -5000 unchanged.
        val targetPosition = (captured.absolutePosition + position).coerceAtMost(captured.totalDuration)

        // Runs on the handler for the current item type, so an unresolved type returns an error
        // instead of seeking.
        return this.withPlaybackItem(SeekToCoroutine(this, targetPosition))
    }

    /** Pauses the engine (BeatPlaybackController.pausePlayback, PausePlaybackRunner; on the main thread). */
    fun pause() = playerEngine.pause()

    /** Stops the engine (BeatPlaybackController.stop, StopPlaybackCoroutine; on the main thread). */
    fun stopPlayback() = playerEngine.stop()

    /**
     * A missing RELEASE handler makes this a silent no-op.
     */
    suspend fun release() {
        logVerbose { "PlaybackActionCoordinator.release: Submit last played action without position" }
        handlers[PlaybackItemType.RELEASE]?.submit()
    }

    /**
     * Toggles playback when [playItemId] is already prepared, otherwise starts it with the handler for [itemType].
     */
    suspend fun playWithAction(
        playItemId: String,
        action: PlaybackTrigger,
        itemType: PlaybackItemType?,
    ): Result<Any>? {
        val state = currentPlaybackState()
        // Toggle only when the requested item is already loaded and not idle; anything else starts
        // a fresh play with autoplay.
        val shouldToggle = state.itemId == playItemId && state.state !in PlaybackStates.idleStates
        return if (shouldToggle) {
            this.withPlaybackItem { togglePlayback(action) }
        } else {
            // requireNotNull throws IllegalArgumentException if itemType is null on this path, and
            // getValue throws if no handler is registered for it.
            val completed = handlers.getValue(requireNotNull(itemType))
                .play(playItemId, autoPlay = true, trigger = action)
            completed
        }
    }

}

package app.playback

import app.catalog.ActivePlaybackProgress
import app.catalog.ActiveTrackProgress
import app.catalog.Bookmark
import app.catalog.PlaybackItemType
import app.catalog.ResourceType
import app.navigation2.SessionNavigationHolder
import app.playback.progress.LatestPlaybackProgress
import app.playback.progress.PlaybackProgressListener
import app.playback.progress.PlaybackStateDispatcher
import common.result.Result

/**
 * The first commit's action classes (SeekToAction, StopPlaybackCoroutine, ToggleOrPlayReleaseCoroutine,
 * TogglePlaybackAction, ...) name the app's playback controller PlaybackController3 and its router
 * "playbackDatabase"; their continuations name it BeatPlaybackController: one class.
 */
typealias PlaybackController3 = BeatPlaybackController

val BeatPlaybackController.playbackDatabase: PlaybackActionCoordinator get() = router

/** The router's names in the action files: the same members under the names the coordinator declares. */
suspend fun <T> PlaybackActionCoordinator.resolvePlaybackItem(block: suspend PlaybackProgressListener.() -> Result<T>) =
    withPlaybackItem(block)

suspend fun PlaybackActionCoordinator.playWithSource(itemId: String, source: ResourceType, type: PlaybackItemType?) =
    loadItem(itemId, source, type)

suspend fun PlaybackActionCoordinator.playFromBookmark(itemId: String, bookmark: Bookmark) =
    resolveBookmarkRelease(itemId, bookmark)

suspend fun PlaybackActionCoordinator.playWithAction(releaseId: String, trigger: PlaybackTrigger, playbackType: PlaybackItemType) =
    playWithAction(playItemId = releaseId, action = trigger, itemType = playbackType)

/** TogglePlaybackAction's block: the toggle of the active item's handler (resubmits after a player error). */
internal fun TogglePlaybackBlock(coordinator: PlaybackActionCoordinator, trigger: PlaybackTrigger, unused: Any?) =
    TogglePlaybackCoroutine(coordinator, trigger)

/** SubmitLastPlayedCoroutine's names for the state dispatcher's flows, the session's user and the progress fields. */
internal fun PlaybackStateDispatcher.playerStateFlow() = stateFlow()

internal fun PlaybackStateDispatcher.activePlaybackFlow() = progressState()

internal fun SessionNavigationHolder.userIdFlow() = createNavigationState()

internal val ActivePlaybackProgress.progress get() = trackProgress

/** When the active item's position last changed. */
internal val ActivePlaybackProgress.unpauseTime get() = changedAt

internal val ActiveTrackProgress.playlistId get() = trackId

internal val ActiveTrackProgress.trackOffset get() = trackPosition

internal val LatestPlaybackProgress.playlistId get() = trackId

internal val LatestPlaybackProgress.trackOffset get() = trackPosition

internal val LatestPlaybackProgress.changedAt get() = positionChangedAt

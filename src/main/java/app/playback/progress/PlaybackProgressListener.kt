package app.playback.progress

import app.catalog.Bookmark
import app.catalog.ResourceType
import app.playback.PlaybackTrigger
import common.result.Result

/**
 * Plays one kind of playback item (a release, or its preview): app.playback.PlaybackController2
 * and PlaybackController4, picked by item type in app.playback.PlaybackActionCoordinator.
 */
interface PlaybackProgressListener {

    /** Prepares the last played item, paused. */
    suspend fun submit()

    suspend fun togglePlayback(trigger: PlaybackTrigger): Result<Unit>

    /** Seeks the active item to [position] seconds. */
    suspend fun seekTo(position: Int): Result<Unit>

    suspend fun play(
        playReq: String,
        autoPlay: Boolean,
        trigger: PlaybackTrigger? = null,
        position: Int? = null,
        mediaType: ResourceType? = null,
    ): Result<Unit>

    suspend fun playFromPosition(releaseId: String, position: Int): Result<Unit>

    suspend fun resolveBookmark(releaseId: String, bookmark: Bookmark): Result<Unit>
}

package app.playback.progress

import app.catalog.PlaybackItemType
import app.catalog.ResourceType
import app.playback.PlaybackTrigger
import common.result.Result

/**
 * The app-wide playback entry: starts, stops and restores playback and loads progress, for the
 * use cases outside the player (profile switch, logout, downloads, bookmarks, previews).
 */
interface PlaybackController {

    suspend fun load(itemId: String, trigger: PlaybackTrigger, type: PlaybackItemType): Result<Unit>

    suspend fun start(itemId: String, trigger: PlaybackTrigger, type: PlaybackItemType): Result<Unit>

    suspend fun play(releaseId: String, itemId: String): Result<Unit>

    suspend fun stop()

    suspend fun pausePlayback()

    suspend fun reset()

    suspend fun pauseForSessionSwitch()

    suspend fun restoreLastPlayback()

    suspend fun loadProgress(itemId: String, type: ResourceType): Result<Unit>

    suspend fun loadAllProgress(type: ResourceType): Result<Unit>
}

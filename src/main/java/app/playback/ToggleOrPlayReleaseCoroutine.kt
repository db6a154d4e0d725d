/*
 * Plays or toggles a release by forwarding its id, trigger and item type to
 * playbackDatabase.playWithAction and returning that result, which may be null.
 */
package app.playback

import app.catalog.PlaybackItemType
import common.result.Result

internal class ToggleOrPlayReleaseCoroutine(
    private val controller: PlaybackController3,
    private val releaseId: String,
    private val trigger: PlaybackTrigger,
    private val playbackType: PlaybackItemType,
) : suspend () -> Result<Any>? {
    override suspend fun invoke(): Result<Any>? =
        controller.playbackDatabase.playWithAction(
            releaseId = releaseId,
            trigger = trigger,
            playbackType = playbackType,
        )
}

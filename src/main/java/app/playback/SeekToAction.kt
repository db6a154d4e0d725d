/*
 * Delegates to the controller's playbackDatabase, passing a SeekToCoroutine bound to that same
 * object and to the target position, and returns its result.
 */
package app.playback

import common.result.Result

class SeekToAction(
    private val controller: PlaybackController3,
    private val position: Int
) : suspend () -> Result<Unit> {
    override suspend fun invoke(): Result<Unit> {
        val coordinator = controller.playbackDatabase
        return coordinator.resolvePlaybackItem(SeekToCoroutine(coordinator, position))
    }
}

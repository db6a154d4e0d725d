/*
 * Replays the receiver item id from the ONLINE source with a null type. On failure it passes the
 * error to resumeIfNeeded, and it returns the result unchanged either way.
 */
package app.playback

import app.catalog.ResourceType
import common.result.Result

class ResubmitActiveReleaseAction(
    private val controller: PlaybackController3
) : suspend String.() -> Result<Unit, DispatchError> {
    override suspend fun invoke(p1: String): Result<Unit, DispatchError> {
        val result = controller.playWithSource(
            itemId = p1,
            source = ResourceType.ONLINE,
            type = null
        )
        if (result is Result.Error) {
            controller.resumeIfNeeded(result.error)
        }
        return result
    }
}

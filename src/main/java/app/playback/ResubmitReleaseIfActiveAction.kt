/*
 * Performs the same ONLINE replay as ResubmitActiveReleaseAction, but only when the receiver id
 * equals the stored release id.
 */
package app.playback

import app.catalog.ResourceType
import common.result.Result

class ResubmitReleaseIfActiveAction(
    private val releaseId: String,
    private val controller: PlaybackController3
) : suspend String.() -> Result<Unit, DispatchError> {
    override suspend fun invoke(p1: String): Result<Unit, DispatchError> {
        if (p1 == releaseId) {
            val result = controller.playWithSource(
                itemId = releaseId,
                source = ResourceType.ONLINE,
                type = null
            )
            // The error is handed to resumeIfNeeded before being returned, so the caller still
            // sees the failure.
            if (result is Result.Error) {
                controller.resumeIfNeeded(result.error)
            }
            return result
        }
        // A non-matching id is a no-op that still reports success, so callers cannot tell a skip
        // from a replay.
        return Result.Success(Unit)
    }
}

/*
 * Decides whether to restore access to the user's last played release by comparing the player's
 * active progress with the latest progress stored for the current user. The player state, active
 * playback, user id and stored progress are each read once with first(), in that order. When an
 * active release preview is playing, the playback database is released instead, but only if the
 * preview was unpaused before the stored change.
 */
package app.playback

import app.catalog.PlaybackStates
import app.catalog.ReleasePreviewPlaybackItem
import app.dispatch.LogHelper
import kotlinx.coroutines.flow.first

internal class SubmitLastPlayedCoroutine(
    private val controller: PlaybackController3,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val stateDispatcher = controller.stateDispatcher.playerStateFlow().first()
        // Player states in this set have no active playback progress to compare against
        val activePlaybackProgress =
            if (stateDispatcher?.state in PlaybackStates.resettableStates) {
                null
            } else {
                controller.stateDispatcher.activePlaybackFlow().first()
            }

        val userId =
            controller.sessionProvider.userIdFlow().first()
        val latestPlaybackProgress =
            controller.accountSettingsStore.latestProgress(userId)

        when {
            activePlaybackProgress != null && activePlaybackProgress.item is ReleasePreviewPlaybackItem -> {
                if (activePlaybackProgress.unpauseTime.isBefore(latestPlaybackProgress?.changedAt)) {
                    controller.playbackDatabase.release()
                }
            }

            else -> {
                val current = activePlaybackProgress?.progress

                // The comparison is null-safe. With no active progress and no stored progress,
                // both sides are null, so the method returns early. With no active progress but a
                // stored playlistId, it falls through to the restore step.
                if (current?.playlistId == latestPlaybackProgress?.playlistId &&
                    current?.trackOffset == latestPlaybackProgress?.trackOffset
                ) {
                    LogHelper.verbose(controller) {
                        "Skipping release submission, active release is already on recent position"
                    }

                    return
                }

                latestPlaybackProgress?.releaseId?.let { releaseId ->
                    controller.restoreReleaseAccess(
                        releaseId = releaseId,
                        userId = userId,
                    )
                }
            }
        }
    }
}

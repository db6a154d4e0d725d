package app.playback4

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.release.BeatReleaseRepository
import common.result.Result
import kotlinx.coroutines.flow.first
import rating.local.RatingLocalDataSource

internal class ReleaseAlternatesLoader(
    private val remoteSource: RatingLocalDataSource,
    private val localSource: BeatReleaseRepository,
    private val eventTracker: EventTracker,
    private val dispatcher: SessionNavigationHolder,
) {
    /**
     * Tracks the rating before submitting it, so the event is recorded even if the refresh fails.
     */
    suspend operator fun invoke(value: Int, releaseId: String, patchType: String, targetId: String): Result<Unit> {
        eventTracker.track(
            UserAction.LeaveRating(
                value,
                patchType,
                targetId,
            )
        )

        // Only the first emitted navigation state is used.
        val navigationState = dispatcher.createNavigationState().first()
        val result = remoteSource.refreshPatchRating(
            value = value,
            navigationState = navigationState,
            releaseId = releaseId,
            patchType = patchType,
        )

        // Alternates are stored for targetId only on success. A failed Result is returned
        // unchanged.
        if (result is Result.Success) {
            localSource.storeAlternates(targetId)
        }

        return result
    }
}

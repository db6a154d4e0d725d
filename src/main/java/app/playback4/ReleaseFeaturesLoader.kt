package app.playback4

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.release.BeatReleaseRepository
import common.result.Result
import kotlinx.coroutines.flow.first
import rating.local.RatingLocalDataSource

internal class ReleaseFeaturesLoader(
    private val remoteSource: RatingLocalDataSource,
    private val localSource: BeatReleaseRepository,
    private val eventTracker: EventTracker,
    private val dispatcher: SessionNavigationHolder,
) {
    suspend operator fun invoke(rating: Int, releaseId: String, ratingType: String): Result<Unit> {
        // Tracked before submission, so the event is recorded whether or not the submit succeeds.
        eventTracker.track(
            UserAction.LeaveRating(
                rating = rating,
                releaseId = releaseId,
                ratingType = ratingType,
            )
        )

        val navigationState = dispatcher.createNavigationState().first()
        val result = remoteSource.submitRating(
            rating = rating,
            navigationState = navigationState,
            releaseId = releaseId,
            ratingType = ratingType,
        )

        // Alternates are stored under ratingType only on success. A failed Result is returned as
        // is.
        if (result is Result.Success) {
            localSource.storeAlternates(ratingType)
        }

        return result
    }
}

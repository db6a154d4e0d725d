/*
 * Updates an existing rating. The action is tracked first, then the current navigation state is
 * read once and sent as the user id with the new value, note and rating id; on success the release
 * is also refreshed.
 */
package app.playback4

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.Result
import kotlinx.coroutines.flow.first
import rating.local.RatingRepository

class ReleaseAlternatesLoader(
    private val remoteSource: RatingRepository,
    private val localSource: ReleaseRepositoryImpl,
    private val eventTracker: EventTracker,
    private val dispatcher: SessionNavigationHolder,
) {
    suspend operator fun invoke(value: Int, ratingId: String, note: String?, releaseId: String): Result<Unit> {
        // Tracking runs before the update, so a LeaveRating event is recorded even when the update
        // then fails.
        eventTracker.track(
            UserAction.LeaveRating(
                value,
                note,
                releaseId,
            )
        )

        // first() suspends until the holder's flow emits, then takes that one value and stops
        // collecting.
        val navigationState = dispatcher.createNavigationState().first()
        val result = remoteSource.updateRating(
            rating = value,
            userId = navigationState,
            ratingId = ratingId,
            text = note,
        )

        // The release (with its new average rating) is refreshed only on success. A failed Result
        // is returned unchanged.
        if (result is Result.Success) {
            localSource.refreshRelease(releaseId)
        }

        return result
    }
}

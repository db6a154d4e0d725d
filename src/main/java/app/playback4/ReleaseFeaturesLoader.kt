/*
 * Submits a new rating for a release. The action is tracked, the first navigation state is used as
 * the user id, the rating goes to submitRating, and a successful submit refreshes the release
 * locally.
 */
package app.playback4

import app.action.EventTracker
import app.action.UserAction
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import common.result.Result
import kotlinx.coroutines.flow.first
import rating.local.RatingRepository

class ReleaseFeaturesLoader(
    private val remoteSource: RatingRepository,
    private val localSource: ReleaseRepositoryImpl,
    private val eventTracker: EventTracker,
    private val dispatcher: SessionNavigationHolder,
) {
    suspend operator fun invoke(rating: Int, note: String?, releaseId: String): Result<Unit> {
        eventTracker.track(
            UserAction.LeaveRating(
                value = rating,
                note = note,
                releaseId = releaseId,
            )
        )

        val navigationState = dispatcher.createNavigationState().first()
        // The rating value goes in agentId and the release id in channelId. The note may be null
        // and is passed through as text.
        val result = remoteSource.submitRating(
            agentId = rating,
            userId = navigationState,
            text = note,
            channelId = releaseId,
        )

        // The release (with its new average rating) is refreshed only on success. A failed Result
        // is returned as is.
        if (result is Result.Success) {
            localSource.refreshRelease(releaseId)
        }

        return result
    }
}

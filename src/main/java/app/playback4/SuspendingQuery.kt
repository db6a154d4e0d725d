/*
 * Two unrelated operations share one untyped source and the navigation holder. One overload
 * streams the user's rating for a release, and the other fetches avatars once for the current
 * navigation state.
 */
package app.playback4

import app.navigation2.SessionNavigationHolder
import app.userprofile.UserAvatarRepository
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import rating.local.LoadUserReleaseRatingTransform
import app.catalog.Rating
import rating.local.RatingRepository
import kotlinx.coroutines.flow.transform

class SuspendingQuery(
    private val source: Any,
    private val dispatcher: SessionNavigationHolder,
) {
    /**
     * Requires source to be a RatingRepository. The cast runs when invoke is called, not when
     * the flow is collected.
     */
    operator fun invoke(releaseId: String): Flow<Rating?> {
        // Every navigation state the holder emits is passed through the transform, so the returned
        // flow follows state changes rather than reading the state once.
        return dispatcher.createNavigationState()
            .transform(
                LoadUserReleaseRatingTransform(
                    sessionStore = (source as RatingRepository).store,
                    releaseId = releaseId,
                )
            )
    }

    suspend operator fun invoke(): Result<Unit> {
        // This overload requires source to be a UserAvatarRepository. The cast runs before the
        // navigation state is read.
        val source = source as UserAvatarRepository

        val navigationState = dispatcher.createNavigationState().first()
        return source.fetchAvatars(userId = navigationState)
    }
}

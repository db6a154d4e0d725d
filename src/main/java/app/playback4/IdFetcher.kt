/*
 * Refreshes one rating by id: it reads the current navigation state once, hands it with the id to
 * the rating repository's refreshRating and returns that Result unchanged.
 */
package app.playback4

import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.first
import rating.local.RatingRepository

internal class IdFetcher(
    private val remoteSource: RatingRepository,
    private val dispatcher: SessionNavigationHolder,
) {
    suspend operator fun invoke(id: String): Result<Unit> {
        val navigationState = dispatcher.createNavigationState().first()
        return remoteSource.refreshRating(navigationState, id)
    }

    /** The name the release page calls this by. */
    suspend fun fetchId(id: String): Result<Unit> = invoke(id)
}

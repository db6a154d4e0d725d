package app.library

import app.catalog.ReleaseBundle
import app.navigation2.SessionNavigationHolder
import app.release.LoadRecommendedReleasesContinuation
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's recommended releases for the end-of-book screen: [releaseFlow] is the session
 * user's id, [loadRecommendedReleases] the recommendations last fetched for that user.
 */
class ReleaseSessionSource(sessions: SessionNavigationHolder, private val repository: ReleaseRepositoryImpl) {
    val releaseFlow: Flow<String?> = sessions.createNavigationState()

    suspend fun loadRecommendedReleases(userId: String?): Flow<List<ReleaseBundle>> =
        LoadRecommendedReleasesContinuation(repository)(userId)
}

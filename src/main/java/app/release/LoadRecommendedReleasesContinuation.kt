/*
 * Exposes cached recommended releases for a user as ReleaseBundle lists, or a single empty list
 * when no user is given.
 */
package app.release

import app.catalog.ReleaseBundle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadRecommendedReleasesContinuation(private val repository: ReleaseRepositoryImpl) {

    suspend operator fun invoke(userId: String?): Flow<List<ReleaseBundle>> {
        return if (userId != null) {
            // For userId "u1" the key is "recommended_releases_u1".
            val key = listOf("recommended_releases", userId).joinToString("_")
            RecommendedReleasesFlow(repository.dataStore.cachedListDao.observe(key))
        } else {
            flowOf(emptyList())
        }
    }
}

package app.feature

import app.session.BrowseFlowSource
import app.userprofile.UserLocalDataSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

/**
 * Whether a user feature (e.g. "wishlist") is on for the signed-in user, from the stored user
 * features. A guest has none (null), so the database is not opened for one; for a user
 * UserLocalDataSource opens it on first use.
 */
class FeatureAvailabilityObserver(
    private val localDataSource: UserLocalDataSource,
    private val userIdSource: BrowseFlowSource,
) {
    /** The feature's enabled flag (user_feature.enabled); null while it is not stored. */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    fun observe(feature: String): Flow<Boolean?> = userIdSource.flatMapLatest { userId ->
        if (userId == null) flowOf(null)
        else localDataSource.loadUserFeatureStatus(BrowseFlowSource(flowOf(userId)), feature) as Flow<Boolean?>
    }
}

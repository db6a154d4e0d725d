package app.release.usecase

import app.catalog.FeatureType
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

class FavoritesWishlistSync(
    private val dispatchers: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl,
) {
    suspend fun refreshFavoritesAndWishlist(releaseType: String) = run {
        val type = listOf(releaseType)

        dispatchers.createNavigationState().first().let {
            // The release's favourite and wishlist features are refreshed in one call with a
            // single navigation state.
            repository.syncReleaseAccess(
                type,
                it,
                features = listOf(FeatureType.FAVOURITING, FeatureType.WISHLISTING),
            )
        }
    }
}

package app.release.usecase

import app.catalog.ReleaseStatus
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

class FavoritesWishlistSync(
    private val dispatchers: SessionNavigationHolder,
    private val repository: ReleaseRepositoryImpl,
) {
    suspend fun refreshFavoritesAndWishlist(releaseType: String) = run {
        val type = L1.f_2.d(releaseType)

        dispatchers.createNavigationState().first().let {
            // Favorited and wishlisted releases of this type are refreshed in one call with a
            // single navigation state.
            repository.refreshReleaseByStatus(
                type,
                it,
                statuses = listOf(ReleaseStatus.FAVORITING, ReleaseStatus.WISHLISTING),
            )
        }
    }
}

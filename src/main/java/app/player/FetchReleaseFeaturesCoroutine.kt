/*
 * Refreshes favorites and wishlist state for one release id through the view model's sync object.
 */
package app.player

class FetchReleaseFeaturesCoroutine(
    private val viewModel: PlayerViewModel,
    private val releaseId: String
) {
    suspend operator fun invoke() {
        viewModel.favoritesWishlistSync.refreshFavoritesAndWishlist(releaseId)
    }
}

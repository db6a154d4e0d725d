/*
 * Suspends while the cart repository adds the release to the wishlist.
 */
package release.details

internal class AddToWishlistCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend fun start() {
        viewModel.cartRepository.addToWishlist(viewModel.releaseId)
    }
}

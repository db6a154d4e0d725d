/*
 * Removes one release from the wishlist by passing its id to the view model's wishlistRepository.
 */
package presentation.editable

internal class RemoveFromWishlistAction(val viewModel: EditableReleaseCollectionViewModel, val releaseId: String) {
        suspend operator fun invoke() {
                viewModel.wishlistRepository.remove(releaseId)
        }
}

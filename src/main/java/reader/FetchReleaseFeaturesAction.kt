package reader

/**
 * Represents an action to load features for the current release.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class FetchReleaseFeaturesAction(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the action to load features for the current release.
     */
    suspend operator fun invoke() = viewModel.bookmarks
        .refreshFavoritesAndWishlist(viewModel.releaseId)
}

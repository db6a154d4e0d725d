package reader

/**
 * Represents an action to add the book to favorites.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class AddToFavoritesAction(
    private val viewModel: ReaderViewModel
) {

    /**
     * Invokes the action to add the book to the user's favorites.
     *
     * Adds the current release's ID to the user session's favorites.
     */
    suspend operator fun invoke() {
        // Reads releaseId when invoked, not when the action is constructed.
        viewModel.audioPlayer.sendTrackedEvent(viewModel.releaseId)
    }
}

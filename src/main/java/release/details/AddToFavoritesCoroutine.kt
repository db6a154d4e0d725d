/*
 * Suspends in the caller's context while the streaming repository favorites the release.
 */
package release.details

internal class AddToFavoritesCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    suspend fun start() {
        viewModel.streamingRepository.addToFavorites(viewModel.releaseId)
    }
}

/*
 * Fetches the view model's release by id while holding the shared loading flag true.
 */
package player.toc

class FetchReleaseCoroutine(private val viewModel: ReleaseTocViewModel) {
    suspend operator fun invoke() {
        viewModel.loadingState.run {
            try {
                this.value = true
                viewModel.releaseRepository.fetchById(viewModel.releaseId)
            } finally {
                // Runs even when the fetch throws.
                this.value = false
            }
        }
    }
}

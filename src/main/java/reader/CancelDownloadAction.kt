package reader

/**
 * Represents an action to cancel ongoing book download.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class CancelDownloadAction(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the action to cancel ongoing book download.
     */
    suspend operator fun invoke() {
        // Keyed by releaseId, the same key DownloadEventCollector passes to download.
        viewModel.downloadStore.downloadController.cancelAndRemoveDownload(viewModel.releaseId)
    }
}

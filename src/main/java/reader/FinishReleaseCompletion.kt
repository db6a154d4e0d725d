package reader

/**
 * Represents a completion of user action to finish release content consumption.
 *
 * @property viewModel [ReaderViewModel] instance.
 */
class FinishReleaseCompletion(private val viewModel: ReaderViewModel) {
    /**
     * Invokes the completion of user action to finish release content consumption.
     */
    suspend operator fun invoke() {
        // FinishReleaseAction calls this inside Dispatchers.Main, so router.exit runs on the
        // main thread.
        viewModel.router.exit()
    }
}

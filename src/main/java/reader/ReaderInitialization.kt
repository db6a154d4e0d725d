package reader

/**
 * The reader's first loads when it opens: the release's favourite and wishlist status, then the
 * user's features.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class ReaderInitialization(
    private val viewModel: ReaderViewModel
) {
    suspend operator fun invoke() {
        FetchReleaseFeaturesAction(viewModel).invoke()
        FetchUserFeaturesAction(viewModel).invoke()
    }
}

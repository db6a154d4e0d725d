package reader

/**
 * Represents an action to load features for the current logged-in user.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class FetchUserFeaturesAction(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the action to load features for the current logged-in user.
     */
    suspend operator fun invoke() = viewModel.intentResolver.resolveIntent()
}

package reader

/**
 * Represents an action to confirm stream on metered network.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class ConfirmStreamOnMeteredNetworkAction(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the action to confirm stream on metered network.
     *
     * Sets the confirmation flag to false and then loads the release.
     */
    suspend operator fun invoke() {
        // Reset first, so the flag is already false when reload(null) starts.
        viewModel.updateStreamOnlyOnWifi(false)
        viewModel.reload(null)
    }
}

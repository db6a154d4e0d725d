package reader

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Represents an action to confirm metered network download.
 *
 * @property viewModel The [ReaderViewModel] instance.
 */
class ConfirmMeteredNetworkDownloadAction(
    private val viewModel: ReaderViewModel
) {
    /**
     * Invokes the action to confirm metered network download.
     *
     * Sets the metered network confirmation flag to false and then performs authorization check
     * and subsequent download action.
     */
    suspend operator fun invoke() {
        // Runs before the launch below, so the flag is written first.
        viewModel.readerPreferences(false)

        // launch returns at once, so invoke does not wait for the role check or download.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CheckUserRoleAction(viewModel) { DownloadAction(viewModel).invoke() }
                .invoke()
        }
    }
}

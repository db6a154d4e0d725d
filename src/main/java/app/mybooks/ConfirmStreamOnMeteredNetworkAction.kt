/*
 * Turns the stream-only-on-Wi-Fi setting off, then launches ToggleOrPlayReleaseAction for the same
 * release on Default once update returns; invoke does not wait for that play attempt.
 */
package app.mybooks

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ConfirmStreamOnMeteredNetworkAction(
    private val viewModel: BaseMyBooksViewModel,
    private val releaseId: String
) {
    suspend operator fun invoke() {
        viewModel.meteredNetworkGate.update(streamOnlyOnWifi = false)
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            ToggleOrPlayReleaseAction(viewModel, releaseId).invoke()
        }
    }
}

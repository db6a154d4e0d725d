/*
 * Launches the download coroutine on the IO dispatcher in the view model's scope and stores its
 * job on the view model.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.PlayerViewModel

class ViewModelDownloadStarter(
    private val viewModel: PlayerViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.downloadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
            PlayerDownloadCoroutine(viewModel).invoke(this)
        }
    }
}

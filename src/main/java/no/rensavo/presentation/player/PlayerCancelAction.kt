/*
 * Cancels the screen view model's current download job, if there is one, then launches
 * CancelDownloadCoroutine in viewModelScope on the IO dispatcher; the Bundle argument is ignored.
 */
package no.rensavo.presentation.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.player.CancelDownloadCoroutine

class PlayerCancelAction(
    private val fragment: FullScreenPlayerFragment
) : Function1<Bundle?, Unit> {
    override fun invoke(state: Bundle?) {
        val viewModel = fragment.screenViewModel
        viewModel.downloadJob?.cancel()
        with(viewModel) {
            viewModelScope.launch(Dispatchers.IO, block = CancelDownloadCoroutine(this@with, null))
        }
    }
}

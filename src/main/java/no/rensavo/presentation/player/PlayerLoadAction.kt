/*
 * Launches ConfirmMeteredDownloadJob with the fragment's screen view model in viewModelScope on
 * the IO dispatcher, ignoring the Bundle; invoke returns without waiting for the work.
 */
package no.rensavo.presentation.player

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.player.ConfirmMeteredDownloadJob

class PlayerLoadAction(
    private val fragment: FullScreenPlayerFragment
) : Function1<Bundle?, Unit> {
    override fun invoke(state: Bundle?) {
        with(fragment.screenViewModel) {
            viewModelScope.launch(Dispatchers.IO, block = ConfirmMeteredDownloadJob(this@with, null))
        }
    }
}

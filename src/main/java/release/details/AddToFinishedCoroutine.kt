/*
 * Fires a FINISH_RELEASE action for the release on IO.
 */
package release.details

import androidx.lifecycle.viewModelScope
import app.catalog.Action
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AddToFinishedCoroutine(private val viewModel: ReleaseDetailsViewModel) {
    fun start() {
        // The explicit SupervisorJob becomes the coroutine's parent in place of viewModelScope's
        // job, so clearing the view model does not cancel this call.
        viewModel.viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            viewModel.ratingsRepository.perform(Action.FINISH_RELEASE, viewModel.releaseId)
        }
    }
}
